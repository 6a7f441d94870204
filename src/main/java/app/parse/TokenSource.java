/*
 * Pull-style lexer contract: callers call nextToken until a kind 0 token arrives.
 */
package app.parse;

/**
 * Hands out the tokens of an input one after the other; the last one has kind 0.
 */
public interface TokenSource {
    Token nextToken();
}
