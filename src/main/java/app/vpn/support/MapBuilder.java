/*
 * Builds insertion-ordered maps from pairs, presized so that every put fits without rehashing; no
 * pairs gives the shared empty map.
 */
package app.vpn.support;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapBuilder extends collection.CollectionsBase {
   /**
    * Assumes the 0.75 load factor: 6 gives (int)(6/0.75+1) = 9, sizes under 3 add one, and
    * negatives pass through unchanged.
    */
   public static final int calculateInitialCapacity(int size) {
      if (size < 0) {
         return size;
      } else if (size < 3) {
         return size + 1;
      } else {
         return size < 1073741824 ? (int)((float)size / 0.75F + 1.0F) : Integer.MAX_VALUE;
      }
   }

   public static Map createLinkedMap(utils.Pair... pairs) {
      if (pairs.length > 0) {
         LinkedHashMap map = new LinkedHashMap(calculateInitialCapacity(pairs.length));
         int length = pairs.length;

         for(int index = 0; index < length; ++index) {
            map.put(pairs[index].c, pairs[index].d);
         }

         return map;
      } else {
         return kotlin.collections.MapsKt.emptyMap();
      }
   }
}
