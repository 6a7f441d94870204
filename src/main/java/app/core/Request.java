package app.core;

/**
 * The input of a Processor (ML Kit's task input, such as an image to label).
 */
public interface Request {
}
