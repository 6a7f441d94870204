/*
 * Splits the characters of a CharReader into Token objects, one token per nextToken call. In mode
 * 0, nextToken looks at the first character. Single-character literals finish at once through
 * setToken. A few multi-character literals are followed one character at a time through
 * scanYearSuffix, scanTimeSuffix and scanDateSuffix, while a bitmask of candidate kinds shrinks.
 * Everything else runs through scanState, a table-driven automaton that keeps its live states on a
 * two-half stack. Every path leaves its result in the shared fields matchKind (the lowest kind
 * wins at one length) and matchEnd (the index of the last matched character); nextToken resets
 * these before each scan and reads them afterwards to push back surplus characters, build the
 * token, normalize some images and switch mode through tokenNext. Mode 1 runs a small separate
 * scan, and kinds flagged in continueFlags are chained as special tokens in front of the next
 * returned token.
 */
package app.parse;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Locale;

import ch.poole.openinghoursparser.Util;

/**
 * All scanning state lives in instance fields (current character, state stack, marks, match
 * result, mode), so one instance tokenizes one reader at a time and nextToken calls must not
 * overlap.
 */
public class PatternParser implements TokenSource {
   /**
    * Only stores the reader; nothing is read until the first nextToken call, and mode starts at 0
    * through its field initializer.
    */
   public PatternParser(CharReader inputStream) {
      PrintStream out = System.out;
      this.reader = inputStream;
   }

   /**
    * Runs the state machine from the given start state and returns the input position
    * reached; the longest match found is recorded in matchKind and matchEnd.
    */
   public final int scanState(int startState, int pos) {
      // The stack has 236 slots split into halves of 118; states for the current character are
      // read from the lower half starting at index 0, while states for the next character are
      // pushed from slot 118 upward.
      this.stackTop = 118;
      this.stateStack[0] = startState;
      // Integer.MAX_VALUE means no match ends at this character; the "kind > N" tests keep the
      // smallest kind when several states accept the same character, so smaller kinds take
      // priority at equal length.
      int kind = Integer.MAX_VALUE;
      // startsAt and index bound the half being read: states are consumed downward from index - 1
      // until index reaches startsAt.
      int startsAt = 0;
      int index = 1;
      while (true) {
         // generation changes once per character, so a mark left by pushState for an earlier
         // character no longer blocks a push; when it would reach Integer.MAX_VALUE, resetMarks
         // clears all marks before any push compares against it.
         if (++this.generation == Integer.MAX_VALUE) {
            resetMarks();
         }
         int ch = this.currentChar;
         // Characters are split into three ranges because each mask is a single 64-bit word: below
         // 64 the character is the bit index itself, 64 to 127 use the low six bits, and larger
         // characters go through the set tables.
         if (ch < 64) {
            long bit = 1L << ch;
            do {
               int[] stack = this.stateStack;
               index--;
               // Each live state tests the current character against its own mask and either
               // records a kind, pushes follow-up states for the next character, or does both; a
               // state with no case adds nothing and drops out.
               switch (stack[index]) {
                  case 0:
                     if ((bit & 0x3ff000000000000L) != 0L) {
                        if (kind > 15) {
                           kind = 15;
                        }
                        // State 43 re-pushes itself for each further character in the same mask
                        // (see case 43), so a run of such characters keeps extending the kind-15
                        // match until the first character outside the mask ends it.
                        pushState(43);
                     } else if ((bit & 0x100002600L) != 0L) {
                        if (kind > 1) {
                           kind = 1;
                        }
                     } else if (this.currentChar == '-' && kind > 6) {
                        kind = 6;
                     }
                     if (this.currentChar == ' ') {
                        // pushRange(0, 4) pushes tokenCodes[0..4], which are states 29, 30, 31, 33
                        // and 36, with no duplicate check.
                        pushRange(0, 4);
                     }
                     break;
                  case 1:
                     if (this.currentChar == '-') {
                        kind = 6;
                     }
                     break;
                  case 19:
                     if (this.currentChar == '.') {
                        // Direct stores like this skip the stateMarks check that pushState makes,
                        // so they can place a state that is already waiting in the same half.
                        stack[this.stackTop++] = 20;
                     }
                     break;
                  case 21:
                     if (this.currentChar == '.' && kind > 29) {
                        kind = 29;
                     }
                     break;
                  case 23:
                     if (this.currentChar == '.') {
                        stack[this.stackTop++] = 24;
                     }
                     break;
                  case 25:
                     if (this.currentChar == '.' && kind > 30) {
                        kind = 30;
                     }
                     break;
                  case 26:
                     if (this.currentChar == ' ') {
                        pushRange(0, 4);
                     }
                     break;
                  case 27:
                     if (this.currentChar == ' ' && kind > 31) {
                        kind = 31;
                     }
                     break;
                  case 43:
                     if ((bit & 0x3ff000000000000L) != 0L) {
                        pushState(43);
                        kind = 15;
                     }
                     break;
                  default:
                     break;
               }
            } while (index != startsAt);
         } else if (ch < 128) {
            // In the 64-127 range the bit index is ch & 0x3f; for example, ch = 100 gives 100 & 63
            // = 36, so bit is 1L << 36.
            long bit = 1L << (ch & 0x3f);
            do {
               int[] stack = this.stateStack;
               index--;
               switch (stack[index]) {
                  case 0:
                     if ((bit & 0x10000000100000L) != 0L) {
                        // pushRangeStates(5, 8) pushes tokenCodes[5..8], which are states 79, 113,
                        // 115 and 117, each through pushState, so states already pushed for this
                        // character are skipped.
                        pushRangeStates(5, 8);
                     } else if ((bit & 0x200000002L) != 0L) {
                        pushRange(9, 11);
                     } else if ((bit & 0x1000000010000L) != 0L) {
                        // Both states are pushed through pushState because case 105 pushes the
                        // same pair, and the marks keep them from being placed twice for one
                        // character.
                        pushState(86);
                        pushState(106);
                     } else if ((bit & 0x800000008000L) != 0L) {
                        pushRange(12, 14);
                     } else if ((bit & 0x8000000080000L) != 0L) {
                        pushRangeStates(15, 24);
                     } else if ((bit & 0x4000000040L) != 0L) {
                        pushRange(25, 28);
                     } else if ((bit & 0x80000000800000L) != 0L) {
                        pushRange(29, 30);
                     } else if ((bit & 0x200000002000L) != 0L) {
                        pushRangeStates(31, 36);
                     } else if ((bit & 0x1000000010L) != 0L) {
                        pushRangeStates(37, 42);
                     } else if ((bit & 0x40000000400L) != 0L) {
                        pushRange(43, 45);
                     } else if ((bit & 0x20000000200000L) != 0L) {
                        // State 16 starts a chain in which each state accepts one character and
                        // pushes the next: 16 pushes 15, then 14, 13 and 12, and 12 calls
                        // pushState(11), which records kind 28. Counting the character that pushed
                        // 16, seven characters in a row are needed for that match.
                        stack[this.stackTop++] = 16;
                     } else if ((bit & 0x800000008L) != 0L) {
                        stack[this.stackTop++] = 9;
                     } else if ((bit & 0x400000004000L) != 0L) {
                        stack[this.stackTop++] = 3;
                     }
                     // This test is separate from the chain above, so one character can start both
                     // a branch from that chain and state 23 or 19.
                     if ((bit & 0x1000000010000L) != 0L) {
                        stack[this.stackTop++] = 23;
                     } else if ((bit & 0x200000002L) != 0L) {
                        stack[this.stackTop++] = 19;
                     }
                     break;
                  case 2:
                     if ((bit & 0x40000000400000L) != 0L) {
                        kind = 24;
                     }
                     break;
                  case 3:
                     if ((bit & 0x800000008000L) != 0L) {
                        stack[this.stackTop++] = 2;
                     }
                     break;
                  case 4:
                     if ((bit & 0x400000004000L) != 0L) {
                        stack[this.stackTop++] = 3;
                     }
                     break;
                  case 5:
                     if ((bit & 0x1000000010L) != 0L && kind > 28) {
                        kind = 28;
                     }
                     break;
                  case 6:
                     if ((bit & 0x2000000020L) != 0L) {
                        stack[this.stackTop++] = 5;
                     }
                     break;
                  case 7:
                     if ((bit & 0x8000000080000L) != 0L) {
                        stack[this.stackTop++] = 6;
                     }
                     break;
                  case 8:
                     if ((bit & 0x800000008000L) != 0L) {
                        stack[this.stackTop++] = 7;
                     }
                     break;
                  case 9:
                     if ((bit & 0x100000001000L) != 0L) {
                        stack[this.stackTop++] = 8;
                     }
                     break;
                  case 10:
                     if ((bit & 0x800000008L) != 0L) {
                        stack[this.stackTop++] = 9;
                     }
                     break;
                  case 11:
                     if ((bit & 0x400000004000L) != 0L && kind > 28) {
                        kind = 28;
                     }
                     break;
                  case 12:
                     if ((bit & 0x80000000800000L) != 0L) {
                        // pushState is used here because state 11 is also reached from state 101,
                        // and the marks stop a second copy for the same character.
                        pushState(11);
                     }
                     break;
                  case 13:
                     if ((bit & 0x800000008000L) != 0L) {
                        stack[this.stackTop++] = 12;
                     }
                     break;
                  case 14:
                     if ((bit & 0x400000004000L) != 0L) {
                        stack[this.stackTop++] = 13;
                     }
                     break;
                  case 15:
                     if ((bit & 0x80000000800L) != 0L) {
                        stack[this.stackTop++] = 14;
                     }
                     break;
                  case 16:
                     if ((bit & 0x400000004000L) != 0L) {
                        stack[this.stackTop++] = 15;
                     }
                     break;
                  case 17:
                     if ((bit & 0x20000000200000L) != 0L) {
                        stack[this.stackTop++] = 16;
                     }
                     break;
                  case 18:
                     if ((bit & 0x200000002L) != 0L) {
                        stack[this.stackTop++] = 19;
                     }
                     break;
                  case 20:
                     if ((bit & 0x200000002000L) != 0L) {
                        stack[this.stackTop++] = 21;
                     }
                     break;
                  case 22:
                     if ((bit & 0x1000000010000L) != 0L) {
                        stack[this.stackTop++] = 23;
                     }
                     break;
                  case 24:
                     if ((bit & 0x200000002000L) != 0L) {
                        stack[this.stackTop++] = 25;
                     }
                     break;
                  case 28:
                     if ((bit & 0x800000008000L) != 0L) {
                        // States 28, 30, 31, 32 and 34 all lead to state 27, which records kind 31
                        // when it accepts the next character. pushState keeps it to one entry per
                        // character.
                        pushState(27);
                     }
                     break;
                  case 29:
                     if ((bit & 0x10000000100000L) != 0L) {
                        stack[this.stackTop++] = 28;
                     }
                     break;
                  case 30:
                     if ((bit & 0x200000002L) != 0L) {
                        pushState(27);
                     }
                     break;
                  case 34:
                     if ((bit & 0x8000000080000L) != 0L) {
                        pushState(27);
                     }
                     break;
                  case 35:
                     if ((bit & 0x20000000200L) != 0L) {
                        stack[this.stackTop++] = 34;
                     }
                     break;
                  case 36:
                     if ((bit & 0x400000004L) != 0L) {
                        stack[this.stackTop++] = 35;
                     }
                     break;
                  case 37:
                     if ((bit & 0x40000000400L) != 0L) {
                        pushRange(43, 45);
                     }
                     break;
                  case 38:
                     if ((bit & 0x400000004000L) != 0L && kind > 24) {
                        kind = 24;
                     }
                     break;
                  case 39:
                     if ((bit & 0x200000002L) != 0L) {
                        pushState(38);
                     }
                     break;
                  case 40:
                     if ((bit & 0x20000000200000L) != 0L) {
                        pushState(38);
                     }
                     break;
                  case 41:
                     if ((bit & 0x100000001000L) != 0L && kind > 24) {
                        kind = 24;
                     }
                     break;
                  case 42:
                     if ((bit & 0x20000000200000L) != 0L) {
                        stack[this.stackTop++] = 41;
                     }
                     break;
                  case 44:
                     if ((bit & 0x1000000010L) != 0L) {
                        pushRangeStates(37, 42);
                     }
                     break;
                  case 45:
                     // Kind 19 is recorded here and state 46 is pushed, so the match can end at
                     // this character or, if the next character fits state 46's mask, one
                     // character later with the same kind.
                     if ((bit & 0x200000002000000L) != 0L) {
                        if (kind > 19) {
                           kind = 19;
                        }
                        stack[this.stackTop++] = 46;
                     }
                     break;
                  case 46:
                     if ((bit & 0x8000000080000L) != 0L && kind > 19) {
                        kind = 19;
                     }
                     break;
                  case 47:
                     if ((bit & 0x200000002L) != 0L) {
                        stack[this.stackTop++] = 45;
                     }
                     break;
                  case 48:
                     if ((bit & 0x20000000200L) != 0L && kind > 23) {
                        kind = 23;
                     }
                     break;
                  case 49:
                     if ((bit & 0x800000008000L) != 0L && kind > 23) {
                        kind = 23;
                     }
                     break;
                  case 50:
                     if ((bit & 0x800000008L) != 0L && kind > 24) {
                        kind = 24;
                     }
                     break;
                  case 51:
                     if ((bit & 0x2000000020L) != 0L) {
                        stack[this.stackTop++] = 50;
                     }
                     break;
                  case 52:
                     if ((bit & 0x400000004000L) != 0L && kind > 26) {
                        kind = 26;
                     }
                     break;
                  case 53:
                     if ((bit & 0x80000000800000L) != 0L) {
                        stack[this.stackTop++] = 52;
                     }
                     break;
                  case 54:
                     if ((bit & 0x200000002L) != 0L) {
                        stack[this.stackTop++] = 53;
                     }
                     break;
                  case 55:
                     if ((bit & 0x80000000800L) != 0L && kind > 26) {
                        kind = 26;
                     }
                     break;
                  case 56:
                     if ((bit & 0x8000000080000L) != 0L) {
                        stack[this.stackTop++] = 55;
                     }
                     break;
                  case 57:
                     if ((bit & 0x20000000200000L) != 0L) {
                        stack[this.stackTop++] = 56;
                     }
                     break;
                  case 58:
                     if ((bit & 0x200000002000L) != 0L) {
                        pushRangeStates(31, 36);
                     }
                     break;
                  case 59:
                     if ((bit & 0x800000008000L) != 0L && kind > 21) {
                        kind = 21;
                     }
                     break;
                  case 60:
                     if ((bit & 0x400000004000L) != 0L && kind > 22) {
                        kind = 22;
                     }
                     break;
                  case 61:
                     if ((bit & 0x800000008000L) != 0L) {
                        pushState(60);
                     }
                     break;
                  case 62:
                     if ((bit & 0x4000000040000L) != 0L && kind > 24) {
                        kind = 24;
                     }
                     break;
                  case 63:
                     if ((bit & 0x200000002L) != 0L) {
                        pushState(62);
                     }
                     break;
                  case 64:
                     if ((bit & 0x200000002000000L) != 0L && kind > 24) {
                        kind = 24;
                     }
                     break;
                  case 65:
                     if ((bit & 0x200000002L) != 0L) {
                        stack[this.stackTop++] = 64;
                     }
                     break;
                  case 66:
                     if ((bit & 0x80000000800000L) != 0L) {
                        pushRange(29, 30);
                     }
                     break;
                  case 67:
                     if ((bit & 0x2000000020L) != 0L) {
                        // State 67 records kind 21 at this character and also pushes state 68,
                        // which can lengthen the match by one character to kind 22. fallbackToken
                        // returns 67 or 68 as the state where a scan handed over from the literal
                        // chain resumes.
                        stack[this.stackTop++] = 68;
                     }
                     if ((bit & 0x2000000020L) != 0L && kind > 21) {
                        kind = 21;
                     }
                     break;
                  case 68:
                     if ((bit & 0x1000000010L) != 0L && kind > 22) {
                        kind = 22;
                     }
                     break;
                  case 69:
                     if ((bit & 0x2000000020L) != 0L) {
                        stack[this.stackTop++] = 68;
                     }
                     break;
                  case 70:
                     if ((bit & 0x4000000040L) != 0L) {
                        pushRange(25, 28);
                     }
                     break;
                  case 71:
                     if ((bit & 0x4000000040000L) != 0L && kind > 21) {
                        kind = 21;
                     }
                     break;
                  case 72:
                     if ((bit & 0x20000000200L) != 0L && kind > 22) {
                        kind = 22;
                     }
                     break;
                  case 73:
                     if ((bit & 0x4000000040000L) != 0L) {
                        stack[this.stackTop++] = 72;
                     }
                     break;
                  case 74:
                     if ((bit & 0x4000000040000L) != 0L && kind > 23) {
                        kind = 23;
                     }
                     break;
                  case 75:
                     if ((bit & 0x400000004L) != 0L && kind > 24) {
                        kind = 24;
                     }
                     break;
                  case 76:
                     if ((bit & 0x2000000020L) != 0L) {
                        stack[this.stackTop++] = 75;
                     }
                     break;
                  case 77:
                     if ((bit & 0x8000000080000L) != 0L) {
                        pushRangeStates(15, 24);
                     }
                     break;
                  case 78:
                     if ((bit & 0x200000002L) != 0L && kind > 21) {
                        kind = 21;
                     }
                     break;
                  case 79:
                     if ((bit & 0x20000000200000L) != 0L && kind > 21) {
                        kind = 21;
                     }
                     break;
                  case 80:
                     if ((bit & 0x10000000100000L) != 0L && kind > 22) {
                        kind = 22;
                     }
                     break;
                  case 81:
                     if ((bit & 0x200000002L) != 0L) {
                        stack[this.stackTop++] = 80;
                     }
                     break;
                  case 82:
                     if ((bit & 0x20000000200000L) != 0L) {
                        pushState(60);
                     }
                     break;
                  case 83:
                     if ((bit & 0x200000002L) != 0L && kind > 23) {
                        kind = 23;
                     }
                     break;
                  case 84:
                     if ((bit & 0x1000000010000L) != 0L && kind > 24) {
                        kind = 24;
                     }
                     break;
                  case 85:
                     if ((bit & 0x2000000020L) != 0L) {
                        stack[this.stackTop++] = 84;
                     }
                     break;
                  case 86:
                     if ((bit & 0x10000000100L) != 0L && kind > 25) {
                        kind = 25;
                     }
                     break;
                  case 87:
                     if ((bit & 0x2000000020L) != 0L && kind > 26) {
                        kind = 26;
                     }
                     break;
                  case 88:
                     if ((bit & 0x8000000080000L) != 0L) {
                        stack[this.stackTop++] = 87;
                     }
                     break;
                  case 89:
                     if ((bit & 0x20000000200L) != 0L) {
                        stack[this.stackTop++] = 88;
                     }
                     break;
                  case 90:
                     if ((bit & 0x4000000040000L) != 0L) {
                        stack[this.stackTop++] = 89;
                     }
                     break;
                  case 91:
                     if ((bit & 0x400000004000L) != 0L) {
                        stack[this.stackTop++] = 90;
                     }
                     break;
                  case 92:
                     if ((bit & 0x20000000200000L) != 0L) {
                        stack[this.stackTop++] = 91;
                     }
                     break;
                  case 93:
                     if ((bit & 0x10000000100000L) != 0L && kind > 26) {
                        kind = 26;
                     }
                     break;
                  case 94:
                     if ((bit & 0x2000000020L) != 0L) {
                        stack[this.stackTop++] = 93;
                     }
                     break;
                  case 95:
                     if ((bit & 0x8000000080000L) != 0L) {
                        stack[this.stackTop++] = 94;
                     }
                     break;
                  case 96:
                     if ((bit & 0x400000004000L) != 0L) {
                        stack[this.stackTop++] = 95;
                     }
                     break;
                  case 97:
                     if ((bit & 0x20000000200000L) != 0L) {
                        stack[this.stackTop++] = 96;
                     }
                     break;
                  case 98:
                     if ((bit & 0x800000008000L) != 0L) {
                        pushRange(12, 14);
                     }
                     break;
                  case 99:
                     if ((bit & 0x10000000100000L) != 0L && kind > 24) {
                        kind = 24;
                     }
                     break;
                  case 100:
                     if ((bit & 0x800000008L) != 0L) {
                        stack[this.stackTop++] = 99;
                     }
                     break;
                  case 101:
                     if ((bit & 0x2000000020L) != 0L) {
                        pushState(11);
                     }
                     break;
                  case 102:
                     if ((bit & 0x1000000010000L) != 0L) {
                        stack[this.stackTop++] = 101;
                     }
                     break;
                  case 103:
                     if ((bit & 0x4000000040L) != 0L && kind > 28) {
                        kind = 28;
                     }
                     break;
                  case 104:
                     if ((bit & 0x4000000040L) != 0L) {
                        stack[this.stackTop++] = 103;
                     }
                     break;
                  case 105:
                     if ((bit & 0x1000000010000L) != 0L) {
                        pushState(86);
                        pushState(106);
                     }
                     break;
                  case 106:
                     if ((bit & 0x200000002000L) != 0L && kind > 30) {
                        kind = 30;
                     }
                     break;
                  case 107:
                     if ((bit & 0x200000002L) != 0L) {
                        pushRange(9, 11);
                     }
                     break;
                  case 108:
                     if ((bit & 0x1000000010000L) != 0L) {
                        pushState(62);
                     }
                     break;
                  case 109:
                     if ((bit & 0x8000000080L) != 0L) {
                        kind = 24;
                     }
                     break;
                  case 110:
                     if ((bit & 0x20000000200000L) != 0L) {
                        stack[this.stackTop++] = 109;
                     }
                     break;
                  case 111:
                     if ((bit & 0x200000002000L) != 0L && kind > 29) {
                        kind = 29;
                     }
                     break;
                  case 112:
                     if ((bit & 0x10000000100000L) != 0L) {
                        pushRangeStates(5, 8);
                     }
                     break;
                  case 113:
                     if ((bit & 0x10000000100L) != 0L && kind > 21) {
                        kind = 21;
                     }
                     break;
                  case 114:
                     if ((bit & 0x2000000020L) != 0L && kind > 22) {
                        kind = 22;
                     }
                     break;
                  case 115:
                     if ((bit & 0x20000000200000L) != 0L) {
                        stack[this.stackTop++] = 114;
                     }
                     break;
                  case 116:
                     if ((bit & 0x20000000200000L) != 0L && kind > 22) {
                        kind = 22;
                     }
                     break;
                  case 117:
                     if ((bit & 0x10000000100L) != 0L) {
                        stack[this.stackTop++] = 116;
                     }
                     break;
                  default:
                     break;
               }
            } while (index != startsAt);
         } else {
            // For characters of 128 and above the set tables are chosen by the high byte, then by
            // which 64-bit word of the low byte holds the bit. For example, ch = 300 gives hiByte
            // = 1, loWord = 44 >> 6 = 0 and bit = 1L << 44.
            int hiByte = ch >> 8;
            int loWord = (ch & 0xff) >> 6;
            long bit = 1L << (ch & 0x3f);
            do {
               int[] stack = this.stateStack;
               index--;
               switch (stack[index]) {
                  case 0:
                     // Only states 0, 1, 31, 32 and 33 react to characters of 128 and above. Every
                     // other live state falls to default and drops out here.
                     if (inFirstSet(hiByte, loWord, bit) && kind > 1) {
                        kind = 1;
                     }
                     if (inSecondSet(hiByte, loWord, bit) && kind > 6) {
                        kind = 6;
                     }
                     break;
                  case 1:
                     if (inSecondSet(hiByte, loWord, bit) && kind > 6) {
                        kind = 6;
                     }
                     break;
                  case 31:
                     if (inThirdSet(hiByte, loWord, bit)) {
                        pushState(27);
                     }
                     break;
                  case 32:
                     if (inFourthSet(hiByte, loWord, bit)) {
                        pushState(27);
                     }
                     break;
                  case 33:
                     if (inFifthSet(hiByte, loWord, bit)) {
                        stack[this.stackTop++] = 32;
                     }
                     break;
                  default:
                     break;
               }
            } while (index != startsAt);
         }
         // A kind recorded at this position overwrites the previous one, so when the scan ends
         // matchKind and matchEnd describe the longest match. The local kind is cleared so the
         // next character starts from no match.
         if (kind != Integer.MAX_VALUE) {
            this.matchKind = kind;
            this.matchEnd = pos;
            kind = Integer.MAX_VALUE;
         }
         // pos becomes the count of characters read. The halves then swap: for example, if state 0
         // at stack[0] pushed one state into slot 118, index becomes 119, stackTop goes back to 0
         // for the next pushes, and startsAt becomes 118 - 0 = 118.
         pos++;
         index = this.stackTop;
         this.stackTop = startsAt;
         startsAt = 118 - startsAt;
         // index equal to startsAt means no state was pushed for the next character, so no longer
         // match is possible and the scan returns without reading further.
         if (index == startsAt) {
            return pos;
         }
         try {
            // The next character is read only when some state is still alive. An IOException from
            // the reader ends the scan with the count so far.
            this.currentChar = this.reader.readChar();
         } catch (IOException e) {
            return pos;
         }
      }
   }

   /**
    * Lists of state numbers that pushRange and pushRangeStates read by inclusive index ranges, for
    * example indices 9 to 11 for states 108, 110 and 111. State 79 appears at indices 5 and 16,
    * and state 49 at three indices.
    */
   public static final int[] tokenCodes = {29, 30, 31, 33, 36, 79, 113, 115, 117, 108, 110, 111, 100, 102, 104, 78,
         79, 81, 82, 83, 49, 85, 86, 92, 97, 71, 73, 74, 76, 67, 69, 59, 61, 49, 48, 63, 65, 47, 48, 49, 51, 54, 57,
         39, 40, 42};

   /**
    * Three high-byte values select a table (0, 32 or 48). Any other high byte means the character
    * is not in the set, and i2 picks one of the table's four 64-bit words.
    */
   public static final boolean inFirstSet(int i, int i2, long j) {
      if (i == 0) {
         return (firstSetA[i2] & j) != 0;
      }
      if (i == 32) {
         return (firstSetB[i2] & j) != 0;
      }
      if (i != 48) {
         return false;
      }
      return (firstSetC[i2] & j) != 0;
   }

   /**
    * The tests below each accept a single high byte and read one table, returning false for
    * characters under any other high byte.
    */
   public static final boolean inSecondSet(int i, int i2, long j) {
      return i == 32 && (firstSetD[i2] & j) != 0;
   }

   public static final boolean inThirdSet(int i, int i2, long j) {
      return i == 0 && (firstSetE[i2] & j) != 0;
   }

   public static final boolean inFourthSet(int i, int i2, long j) {
      return i == 4 && (followSetA[i2] & j) != 0;
   }

   public static final boolean inFifthSet(int i, int i2, long j) {
      return i == 4 && (followSetB[i2] & j) != 0;
   }

   /**
    * Sets generation to Integer.MIN_VALUE + 1 and every mark to Integer.MIN_VALUE, so no stale
    * mark can equal a generation used afterwards, which starts counting upward again from there.
    */
   public final void resetMarks() {
      this.generation = -2147483647;
      int length = this.stateMarks.length;
      while (true) {
         int i = length - 1;
         if (length > 0) {
            this.stateMarks[i] = Integer.MIN_VALUE;
            length = i;
         } else {
            return;
         }
      }
   }

   /**
    * Pushes tokenCodes[i] through tokenCodes[i2] inclusive, so i == i2 pushes one state. There is
    * no stateMarks check, and i must not be greater than i2, or the loop runs past i2 and reads
    * indices beyond it.
    */
   public final void pushRange(int i, int i2) {
      while (true) {
         int i3 = tokenCodes[i];
         int[] iArr = this.stateStack;
         int i4 = this.stackTop;
         this.stackTop = i4 + 1;
         iArr[i4] = i3;
         int i5 = i + 1;
         if (i != i2) {
            i = i5;
         } else {
            return;
         }
      }
   }

   /**
    * Pushes state i only if it has not already been pushed for the current character. The mark is
    * set to the current generation, which scanState changes per character. i must be below 118,
    * the length of stateMarks.
    */
   public final void pushState(int i) {
      int[] iArr = this.stateMarks;
      if (iArr[i] != this.generation) {
         int[] iArr2 = this.stateStack;
         int i2 = this.stackTop;
         this.stackTop = i2 + 1;
         iArr2[i2] = i;
         iArr[i] = this.generation;
      }
   }

   /**
    * Inclusive range push like pushRange, but each state goes through pushState, so duplicates
    * within one character are dropped.
    */
   public final void pushRangeStates(int i, int i2) {
      while (true) {
         pushState(tokenCodes[i]);
         int i3 = i + 1;
         if (i != i2) {
            i = i3;
         } else {
            return;
         }
      }
   }

   /**
    * Handles the second character of a literal whose first character has already been matched. j
    * holds one bit per candidate kind, at the position equal to the kind: 1L << 17 is tested
    * before setToken(1, 17), 1L << 18 before setToken(3, 18), and so on. At end of input, whatever
    * fallbackToken records for one character stands and 1 is returned.
    */
   public final int scanYearSuffix(long j) {
      char c;
      try {
         c = this.reader.readChar();
         this.currentChar = c;
      } catch (IOException e) {
         fallbackToken(0, j);
         return 1;
      }
      // Each accepted character hands on only the candidates that can continue with it. For
      // example, starting from '2' with 1L << 18, a '4' keeps 1L << 18 and moves on to
      // scanTimeSuffix.
      if (c == '4') {
         return scanTimeSuffix(j, 262144L);
      }
      if (c == 'A' || c == 'a') {
         return scanTimeSuffix(j, 134217728L);
      }
      if (c == 'E' || c == 'e') {
         return scanTimeSuffix(j, 1048576L);
      }
      // Two '|' characters make the two-character kind 17, whose image is "||" in tokenNames. It
      // is accepted only when the first character was '|', since that call alone passes bit 17.
      if (c == '|' && (0x20000L & j) != 0L) {
         return setToken(1, 17);
      }
      // No literal continues with this character, so the automaton takes over from the state
      // fallbackToken picks for the one character matched.
      return closeAt(0, j);
   }

   /**
    * j2 is the candidate bit wanted by the character just read. If j has no such bit, the literal
    * cannot continue and the scan falls back at position 0 with the old candidate set.
    */
   public final int scanTimeSuffix(long j, long j2) {
      char c;
      long j3 = j2 & j;
      if (j3 == 0) {
         return closeAt(0, j);
      }
      try {
         c = this.reader.readChar();
         this.currentChar = c;
      } catch (IOException e) {
         // At end of input after two characters, fallbackToken records any shorter match and 2
         // characters are reported as read.
         fallbackToken(1, j3);
         return 2;
      }
      if (c == '/') {
         return scanDateSuffix(j3, 262144L);
      }
      if (c == 'E' || c == 'e') {
         return scanDateSuffix(j3, 1048576L);
      }
      if (c == 'S' || c == 's') {
         return scanDateSuffix(j3, 134217728L);
      }
      return closeAt(1, j3);
   }

   /**
    * Third character of a literal. For example, "24/7" goes '2' (1L << 18), '4', '/', and here '7'
    * gives setToken(3, 18): kind 18, matchEnd 3, four characters read.
    */
   public final int scanDateSuffix(long j, long j2) {
      char c;
      long j3 = j2 & j;
      if (j3 == 0) {
         return closeAt(1, j);
      }
      try {
         c = this.reader.readChar();
         this.currentChar = c;
      } catch (IOException e) {
         fallbackToken(2, j3);
         return 3;
      }
      if (c == '7') {
         if ((0x40000L & j3) != 0L) {
            return setToken(3, 18);
         }
      } else if (c == 'K' || c == 'k') {
         if ((0x100000L & j3) != 0L) {
            return setToken(3, 20);
         }
      } else if (c == 'T' || c == 't') {
         // Only candidate bit 27 continues past a 'T' or 't'. The next two reads must be 'E'/'e'
         // and then 'R'/'r', so starting from 'E' in nextToken the letters e, a, s, t, e, r in any
         // case give setToken(5, 27).
         long j4 = 0x8000000L & j3;
         if (j4 == 0) {
            return closeAt(2, j3);
         }
         try {
            c = this.reader.readChar();
            this.currentChar = c;
         } catch (IOException e2) {
            // Each end of input along this chain reports one more character than the position that
            // ran out, matching the count scanState would return.
            fallbackToken(3, j4);
            return 4;
         }
         if (c != 'E' && c != 'e') {
            return closeAt(3, j4);
         }
         long j5 = j4 & 0x8000000L;
         if (j5 == 0) {
            return closeAt(3, j4);
         }
         try {
            c = this.reader.readChar();
            this.currentChar = c;
         } catch (IOException e3) {
            fallbackToken(4, j5);
            return 5;
         }
         // The final character is checked against bit 27 again. Any mismatch falls back through
         // closeAt at the last position matched.
         if ((c == 'R' || c == 'r') && (0x8000000L & j5) != 0L) {
            return setToken(5, 27);
         }
         return closeAt(4, j5);
      }
      return closeAt(2, j3);
   }

   /**
    * Hands over to scanState at position i + 1 with the state fallbackToken returns. For example,
    * "24x": at 'x', closeAt(1, 1L << 18) records kind 15 ending at 1 and resumes in state 43.
    * State 43 rejects 'x', so scanState returns 3 and nextToken backs up one character.
    */
   public final int closeAt(int i, long j) {
      return scanState(fallbackToken(i, j), i + 1);
   }

   /**
    * Records a complete literal match. i is the index of its last character, and the return value
    * is the number of characters read, so setToken(0, 12) for a lone quote returns 1.
    */
   public final int setToken(int i, int i2) {
      this.matchKind = i2;
      this.matchEnd = i;
      return i + 1;
   }

   /** Records any literal matched so far and returns the state to continue from, or -1. */
   public final int fallbackToken(int i, long j) {
      // At position 0 with bit 20 no kind is recorded, and the scan resumes in state 67. That
      // state can record kind 21 on the next character or, through state 68, kind 22. With bit 18,
      // kind 15 is recorded and matchEnd keeps the 0 that nextToken set.
      if (i == 0) {
         if ((0x100000L & j) != 0L) {
            return 67;
         }
         if ((j & 0x40000L) != 0L) {
            this.matchKind = 15;
            return 43;
         }
         return -1;
      }
      if (i == 1) {
         if ((0x40000L & j) != 0L) {
            this.matchKind = 15;
            this.matchEnd = 1;
            return 43;
         }
         if ((j & 0x100000L) != 0L) {
            this.matchKind = 21;
            this.matchEnd = 1;
            return 68;
         }
         return -1;
      }
      // At positions 2 and 3 the longer literal failed, so only a one-character-end match is
      // recorded, and only if nothing already ended at index 1 or later. Returning -1 makes
      // closeAt run scanState with a state that matches no case and so ends after one character.
      if (i != 2 && i != 3) {
         return -1;
      }
      if ((0x40000L & j) != 0L) {
         if (this.matchEnd < 1) {
            this.matchKind = 15;
            this.matchEnd = 1;
         }
         return -1;
      }
      if ((j & 0x100000L) != 0L && this.matchEnd < 1) {
         this.matchKind = 21;
         this.matchEnd = 1;
      }
      return -1;
   }

   /**
    * Bit tables for characters of 128 and above, indexed by which 64-bit word of the low byte
    * holds the character. Their high-byte choice is made in inFirstSet through inFifthSet.
    */
   public static final long[] firstSetA = {0L, 0L, 4294967296L, 0L};
   public static final long[] firstSetB = {2044L, 0L, 0L, 0L};
   public static final long[] firstSetC = {1L, 0L, 0L, 0L};
   public static final long[] firstSetD = {1572864L, 0L, 0L, 0L};
   public static final long[] firstSetE = {0L, 0L, 0L, 4294967297L};
   public static final long[] followSetA = {4611686019501129728L, 0L, 0L, 0L};
   public static final long[] followSetB = {4503599628419072L, 0L, 0L, 0L};

   /**
    * Mode to switch to after a token of each kind, -1 meaning stay: kind 12 (the quote in
    * tokenNames) switches to mode 1, and kind 13 switches back to mode 0.
    */
   public static final int[] tokenNext = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, 0, -1, -1, -1, -1, -1,
         -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
   /**
    * Fixed images per kind. A null entry means makeToken takes the image from the reader, and
    * entry 0 is the empty image of the end-of-input token.
    */
   public static final String[] tokenNames = {
      "", null, ",", ";", ":", "+", null, "/",
      ".", null, "[", "]", "\"", null, null, null,
      null, "||", "24/7", null, null, null, null, null,
      null, null, null, null, null, null, null, null,
      "(", ")", null
   };
   /**
    * Bitmaps used only by the mode-1 scan for characters of 128 and above: wordSetA is indexed by
    * the high byte and wordSetB by the low byte when the high byte is 0.
    */
   public static final long[] wordSetA = {-2L, -1L, -1L, -1L};
   public static final long[] wordSetB = {0L, 0L, -1L, -1L};
   /**
    * Kind of the longest match so far. nextToken sets it to Integer.MAX_VALUE before each mode-0
    * or mode-1 scan, and the scan paths lower or overwrite it.
    */
   public int matchKind;
   public CharReader reader;
   /**
    * One bit per kind, word matchKind >> 6 and bit matchKind & 63. A kind with its bit set here
    * becomes the returned token; with one word, kinds up to 63 fit.
    */
   public static final long[] acceptFlags = {34359738365L};
   /**
    * Kinds with their bit set here are built as special tokens and chained onto the next returned
    * token instead of being returned.
    */
   public static final long[] continueFlags = {2L};
   /**
    * Next free slot in stateStack for states of the next character; scanState swaps it between the
    * two halves.
    */
   public int stackTop;
   public int generation;
   /**
    * Index, counted from the token's first character, of the last character of the longest match.
    */
   public int matchEnd;
   /**
    * Lexical mode chosen by tokenNext; nextToken handles mode 0 and mode 1.
    */
   public int mode = 0;
   /**
    * Character the scanners are testing. Each read from the reader in the scan paths also stores
    * here, so after a scan it holds the last character read, not the last matched.
    */
   public int currentChar;
   /**
    * Holds, per state, the generation in which it was last pushed through pushState; 118 entries
    * cover states 0 to 117.
    */
   public final int[] stateMarks = new int[118];
   /**
    * Two halves of 118 slots: one holds the states for the current character and the other
    * collects states for the next one.
    */
   public final int[] stateStack = new int[236];
   public final StringBuilder tokenBuffer = new StringBuilder();
   /**
    * Cleared before each token and filled by the kinds 21 to 28 cases in nextToken before their
    * image is built.
    */
   public StringBuilder buffer = tokenBuffer;

   /**
    * Reads tokens until one of an accepted kind is found and returns it. Kinds flagged only in
    * continueFlags are linked together and attached as prev of the returned token, and kinds in
    * neither table are dropped.
    */
   @Override
   public Token nextToken() {
      int pos = 0;
      int length = 0;
      Token specialToken = null;
      while (true) {
         try {
            CharReader charReader = this.reader;
            // tokenBegin is cleared before the read and set to the reader's position after it, so
            // makeToken takes the line and column of this first character.
            charReader.tokenBegin = -1;
            char readChar = charReader.readChar();
            charReader.tokenBegin = charReader.bufferPos;
            this.currentChar = readChar;
         } catch (Exception e) {
            // Failing to read the first character ends input: kind 0 has the empty image in
            // tokenNames, and any pending special tokens are attached to this last token.
            this.matchKind = 0;
            this.matchEnd = -1;
            Token eofToken = makeToken();
            eofToken.prev = specialToken;
            return eofToken;
         }
         (this.buffer = this.tokenBuffer).setLength(0);
         int curMode = this.mode;
         if (curMode == 0) {
            // matchEnd starts at 0 so the one-character fallback below applies when no scan path
            // records a match.
            this.matchKind = Integer.MAX_VALUE;
            this.matchEnd = 0;
            switch (this.currentChar) {
               case '"':
                  // setToken(0, k) gives a length of 1 for these single-character tokens; no scan
                  // is needed.
                  length = setToken(0, 12);
                  break;
               case '(':
                  length = setToken(0, 32);
                  break;
               case ')':
                  length = setToken(0, 33);
                  break;
               case '+':
                  length = setToken(0, 5);
                  break;
               case ',':
                  length = setToken(0, 2);
                  break;
               case '.':
                  length = setToken(0, 8);
                  break;
               case '/':
                  length = setToken(0, 7);
                  break;
               case '2':
                  // Characters that can begin a longer literal start the chain with the candidate
                  // bit of that literal: 1L << 18 for '2', 1L << 27 for 'e', 1L << 20 for 'w' and
                  // 1L << 17 for '|'.
                  length = scanYearSuffix(262144L);
                  break;
               case ':':
                  length = setToken(0, 4);
                  break;
               case ';':
                  length = setToken(0, 3);
                  break;
               case 'E':
               case 'e':
                  length = scanYearSuffix(134217728L);
                  break;
               case 'H':
               case 'h':
                  length = setToken(0, 9);
                  break;
               case 'W':
               case 'w':
                  length = scanYearSuffix(1048576L);
                  break;
               case '[':
                  length = setToken(0, 10);
                  break;
               case ']':
                  length = setToken(0, 11);
                  break;
               case '|':
                  length = scanYearSuffix(131072L);
                  break;
               default:
                  // Any other first character goes to the automaton from state 0 at position 0.
                  length = scanState(0, 0);
                  break;
            }
            // A first character that no path matched still becomes a one-character token of kind
            // 34, whose tokenNames entry is null, so its image comes from the reader.
            if (this.matchEnd == 0 && this.matchKind > 34) {
               this.matchKind = 34;
            }
         } else if (curMode == 1) {
            // inside a quoted string
            this.matchKind = Integer.MAX_VALUE;
            this.matchEnd = 0;
            // Mode 1 uses halves of two slots: states are read from slot 0 and pushes would go
            // from slot 2. The loop below pushes nothing, so the exchange at its end stops it
            // after the first character and length becomes 1.
            this.stackTop = 2;
            this.stateStack[0] = 0;
            int index = 1;
            int startsAt = 0;
            int kind = Integer.MAX_VALUE;
            while (true) {
               if (++this.generation == Integer.MAX_VALUE) {
                  resetMarks();
               }
               int c = this.currentChar;
               if (c < 64) {
                  long bit = 1L << c;
                  do {
                     index--;
                     int state = this.stateStack[index];
                     if (state == 0) {
                        // In state 0, a character whose bit survives the mask gives kind 14.
                        // Otherwise a '"' gives kind 13, the kind that tokenNext maps back to mode
                        // 0.
                        if ((bit & ~0x400000000L) != 0L) {
                           if (kind > 14) {
                              kind = 14;
                           }
                        } else if (this.currentChar == '"' && kind > 13) {
                           kind = 13;
                        }
                     } else if (state == 1 && (bit & ~0x400000000L) != 0L) {
                        kind = 14;
                     }
                  } while (index != startsAt);
               } else if (c < 128) {
                  long bit = 1L << (c & 0x3f);
                  do {
                     index--;
                     if (this.stateStack[index] == 0 && (bit & ~0x10000000L) != 0L) {
                        kind = 14;
                     }
                  } while (index != startsAt);
               } else {
                  // Characters of 128 and above are tested through wordSetA by high byte when that
                  // byte is nonzero, and through wordSetB by low byte otherwise. For ch = 300:
                  // hiByte 1, hiWord 0, hiBit 1L << 1.
                  int hiByte = c >> 8;
                  int hiWord = hiByte >> 6;
                  long hiBit = 1L << (hiByte & 0x3f);
                  int loWord = (c & 0xff) >> 6;
                  long loBit = 1L << (c & 0x3f);
                  do {
                     index--;
                     if (this.stateStack[index] == 0
                           && (hiByte != 0 ? (wordSetA[hiWord] & hiBit) != 0L : (wordSetB[loWord] & loBit) != 0L)
                           && kind > 14) {
                        kind = 14;
                     }
                  } while (index != startsAt);
               }
               if (kind != Integer.MAX_VALUE) {
                  this.matchKind = kind;
                  this.matchEnd = pos;
                  kind = Integer.MAX_VALUE;
               }
               pos++;
               index = this.stackTop;
               this.stackTop = startsAt;
               // Same half exchange as in scanState, with 2 in place of 118, so startsAt
               // alternates between 0 and 2.
               startsAt = 2 - startsAt;
               if (index == startsAt) {
                  break;
               }
               try {
                  this.currentChar = this.reader.readChar();
               } catch (IOException e) {
                  break;
               }
            }
            if (this.matchEnd == 0 && this.matchKind > 34) {
               this.matchKind = 34;
            }
            // pos is the number of characters this mode-1 scan read; it takes the place of the
            // value the mode-0 scan paths return.
            length = pos;
         }
         // Integer.MAX_VALUE here means no kind was recorded, which leads to the lexical error
         // below.
         if (this.matchKind == Integer.MAX_VALUE) {
            break;
         }
         int end = this.matchEnd;
         // Characters read past the match are returned to the reader. For example, length 4 with
         // matchEnd 1 backs up 4 - 1 - 1 = 2 characters, leaving the reader after the matched two.
         if (end + 1 < length) {
            this.reader.backup(length - end - 1);
         }
         // Splits the kind into a word index and bit for the flag tables; kind 18, for example,
         // tests bit 1L << 18 of word 0.
         int flagWord = this.matchKind >> 6;
         long flagBit = 1L << (this.matchKind & 0x3f);
         if ((acceptFlags[flagWord] & flagBit) != 0L) {
            Token makeToken = makeToken();
            makeToken.prev = specialToken;
            // For kinds 21 to 28 the buffer receives what reader.charAt returns for matchEnd + 1
            // and the image is rebuilt from it. Kinds 21 and 24 are capitalized, 22 is capitalized
            // and cut to two characters, 25 is upper-cased and 26 to 28 are lower-cased with
            // Locale.US so results do not depend on the default locale.
            switch (this.matchKind) {
               case 21:
                  this.buffer.append(this.reader.charAt(this.matchEnd + 1 + 0));
                  makeToken.image = Util.capitalize(this.buffer.toString());
                  break;
               case 22:
                  this.buffer.append(this.reader.charAt(this.matchEnd + 1 + 0));
                  // substring(0, 2) throws StringIndexOutOfBoundsException if the capitalized text
                  // is shorter than two characters.
                  makeToken.image = Util.capitalize(this.buffer.toString()).substring(0, 2);
                  break;
               case 23:
                  this.buffer.append(this.reader.charAt(this.matchEnd + 1 + 0));
                  // German weekday abbreviations to English ones
                  switch (this.buffer.toString().toLowerCase(Locale.US)) {
                     case "di":
                        makeToken.image = "Tu";
                        break;
                     case "do":
                        makeToken.image = "Th";
                        break;
                     case "fr":
                        makeToken.image = "Fr";
                        break;
                     case "mi":
                        makeToken.image = "We";
                        break;
                     case "mo":
                        makeToken.image = "Mo";
                        break;
                     case "sa":
                        makeToken.image = "Sa";
                        break;
                     case "so":
                        makeToken.image = "Su";
                        break;
                     default:
                        // Any other two-letter text leaves the token with a null image.
                        makeToken.image = null;
                        break;
                  }
                  break;
               case 24:
                  this.buffer.append(this.reader.charAt(this.matchEnd + 1 + 0));
                  makeToken.image = Util.capitalize(this.buffer.toString());
                  break;
               case 25:
                  this.buffer.append(this.reader.charAt(this.matchEnd + 1 + 0));
                  makeToken.image = this.buffer.toString().toUpperCase(Locale.US);
                  break;
               case 26:
                  this.buffer.append(this.reader.charAt(this.matchEnd + 1 + 0));
                  makeToken.image = this.buffer.toString().toLowerCase(Locale.US);
                  break;
               case 27:
                  this.buffer.append(this.reader.charAt(this.matchEnd + 1 + 0));
                  makeToken.image = this.buffer.toString().toLowerCase(Locale.US);
                  break;
               case 28:
                  this.buffer.append(this.reader.charAt(this.matchEnd + 1 + 0));
                  makeToken.image = this.buffer.toString().toLowerCase(Locale.US);
                  break;
               default:
                  break;
            }
            // The mode switch comes after the token is built, so the next call scans in the new
            // mode; for example, a quote token moves the lexer into mode 1.
            if (tokenNext[this.matchKind] != -1) {
               this.mode = tokenNext[this.matchKind];
            }
            return makeToken;
         }
         if ((continueFlags[flagWord] & flagBit) != 0L) {
            Token makeToken2 = makeToken();
            // Special tokens form a doubly linked chain through prev and next; the last one
            // becomes prev of the next token returned, or of the end-of-input token.
            if (specialToken != null) {
               makeToken2.prev = specialToken;
               specialToken.next = makeToken2;
            }
            specialToken = makeToken2;
         }
         if (tokenNext[this.matchKind] != -1) {
            this.mode = tokenNext[this.matchKind];
         }
         // pos counts characters in the mode-1 scan and must restart at 0 for the next token.
         pos = 0;
      }
      CharReader charReader3 = this.reader;
      int bufferPos = charReader3.bufferPos;
      // The error position starts at the reader's current character, taken from its per-position
      // lines and columns arrays.
      int errorLine = charReader3.lines[bufferPos];
      int errorColumn = charReader3.columns[bufferPos];
      boolean z;
      String str;
      try {
         // One extra read tells whether input ended: if it succeeds, the character is put back and
         // the error is not at end of input.
         charReader3.readChar();
         this.reader.backup(1);
         str = null;
         z = false;
      } catch (IOException e2) {
         str = length <= 1 ? "" : this.reader.getImage();
         int c4 = this.currentChar;
         // At end of input the column moves past the last character, or to column 0 of the next
         // line when that character was a line break.
         if (c4 != '\n' && c4 != '\r') {
            errorColumn++;
         } else {
            errorLine++;
            errorColumn = 0;
         }
         z = true;
      }
      if (!z) {
         this.reader.backup(1);
         // The image is reported only for scans longer than one character; otherwise an empty
         // string is used.
         str = length > 1 ? this.reader.getImage() : "";
      }
      // z tells the exception whether input ended, and the current mode, position, partial image
      // and offending character go with it.
      throw new LexicalException(z, this.mode, errorLine, errorColumn, str, this.currentChar, 0);
   }

    /**
     * Builds a token of kind matchKind with the fixed image from tokenNames when there is one,
     * otherwise with the reader's image. Only the position where the token began is stored on it.
     */
    public Token makeToken() {
        String image = tokenNames[this.matchKind];
        if (image == null) {
            image = this.reader.getImage();
        }
        CharReader charReader = this.reader;
        // tokenBegin was set by nextToken right after reading the token's first character, so it
        // indexes that character's line and column.
        int beginLine = charReader.lines[charReader.tokenBegin];
        int beginColumn = charReader.columns[charReader.tokenBegin];
        int endPos = charReader.bufferPos;
        int endLine = charReader.lines[endPos];
        int endColumn = charReader.columns[endPos];
        Token ret = new Token(this.matchKind, image);
        ret.line = beginLine;
        ret.column = beginColumn;
        return ret;
    }
}
