/*
 * Kotlin predicate that reports whether a string matches the expected value. Mode 0 does a
 * null-tolerant equalsIgnoreCase, and any other mode folds two special letters, then compares with
 * Locale.ROOT lowercase.
 */
package net.zalrorix;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class CaseInsensitiveMatcher implements Function1 {
   public final String expected;
   public final int mode;

   public CaseInsensitiveMatcher(String expected, int mode) {
      this.mode = mode;
      this.expected = expected;
   }

   @Override
   public final Object invoke(Object p) {
      String value = (String)p;
      switch(this.mode) {
      case 0: {
         String expected = this.expected;
         // A null value matches only a null expected; "Host" matches "host".
         return value == null ? expected == null : value.equalsIgnoreCase(expected);
      }
      default: {
         // Fold the long s and the Kelvin sign before a locale-independent lowercase comparison
         value.getClass();
         String withoutLongS = value.replace('\u017f', 's');
         withoutLongS.getClass();
         String folded = withoutLongS.replace('\u212a', 'k');
         folded.getClass();
         Locale locale = Locale.ROOT;
         locale.getClass();
         String lowered = folded.toLowerCase(locale);
         lowered.getClass();
         // Only the value is folded, so a value of "ſ" (long s) matches expected "s". In this mode
         // a null value or null expected throws.
         String expectedLowered = this.expected.toLowerCase(locale);
         expectedLowered.getClass();
         return lowered.equals(expectedLowered);
      }
      }
   }
}
