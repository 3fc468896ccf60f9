/*
 * Kotlin function reference that adapts a one-argument call into ConfigPreparer.pinEndpoint. The
 * two sets, the callback and the config are captured at construction, and each invoke passes them
 * along with the endpoint string as the last argument. The sets are passed by reference, so
 * anything pinEndpoint adds to them is visible to whoever holds them. The arity 1 given to the
 * superclass matches the single endpoint argument.
 */
package net.zalrorix;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import org.json.JSONObject;

public final class PinEndpointCallback extends FunctionReferenceImpl implements Function1 {
   public final JSONObject config;
   public final LinkedHashSet hostnames;
   public final LinkedHashSet addresses;
   public final Function1 onPinned;

   public PinEndpointCallback(LinkedHashSet hostnames, LinkedHashSet addresses, Function1 onPinned, JSONObject config) {
      super(1, ConfigPreparerKt.class, "pinEndpoint", "prepareInternal$pinEndpoint(Ljava/util/LinkedHashSet;Ljava/util/LinkedHashSet;Lkotlin/jvm/functions/Function1;Lorg/json/JSONObject;Ljava/lang/String;)V", 0);
      this.hostnames = hostnames;
      this.addresses = addresses;
      this.onPinned = onPinned;
      this.config = config;
   }

   @Override
   public final Object invoke(Object p) {
      String endpoint = (String)p;
      // A non-String argument fails at the cast and a null fails here, both before pinEndpoint is
      // called.
      endpoint.getClass();
      LinkedHashSet hostnames = this.hostnames;
      LinkedHashSet addresses = this.addresses;
      Function1 onPinned = this.onPinned;
      JSONObject config = this.config;
      ConfigPreparer.pinEndpoint(hostnames, addresses, onPinned, config, endpoint);
      // Callers get Unit, as a Kotlin function returning nothing requires.
      return Unit.INSTANCE;
   }
}
