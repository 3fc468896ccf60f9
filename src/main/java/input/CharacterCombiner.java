package input;

import android.view.KeyCharacterMap;

/**
 * Combines dead keys with the next character: a combining accent is held (or joined with a held
 * one), and the following character comes back composed with it.
 */
public class CharacterCombiner {
    public int a_combining;

    public Character applyCombiningCharacter(int codePoint) {
        char complete = (char) codePoint;
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int plain = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            this.a_combining = this.a_combining != 0 ? KeyCharacterMap.getDeadChar(this.a_combining, plain) : plain;
            complete = (char) plain;
        } else if (this.a_combining != 0) {
            int combined = KeyCharacterMap.getDeadChar(this.a_combining, codePoint);
            if (combined > 0) {
                complete = (char) combined;
            }
            this.a_combining = 0;
        }
        return complete;
    }
}
