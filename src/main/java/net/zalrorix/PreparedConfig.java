package net.zalrorix;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value object holding a prepared config JSON with the system DNS servers and the
 * bootstrap hostnames and addresses. The constructor rejects null for three fields; equals and
 * hashCode also call methods on systemDnsServers, so that list must be non-null too. Equality and
 * hash use the same four fields in the same order, which keeps them consistent.
 */
public final class PreparedConfig {
   public final Set bootstrapAddresses;
   public final Set bootstrapHostnames;
   public final String configJson;
   public final List systemDnsServers;

   public PreparedConfig(String configJson, List systemDnsServers, Set bootstrapHostnames, Set bootstrapAddresses) {
      configJson.getClass();
      bootstrapHostnames.getClass();
      bootstrapAddresses.getClass();
      this.configJson = configJson;
      this.systemDnsServers = systemDnsServers;
      this.bootstrapHostnames = bootstrapHostnames;
      this.bootstrapAddresses = bootstrapAddresses;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(this != other) {
         if(other instanceof PreparedConfig) {
            PreparedConfig that = (PreparedConfig)other;
            // The bootstrap sets compare by content regardless of order, while the DNS list
            // compares element by element in order. For example, lists [a, b] and [b, a] differ.
            if(Intrinsics.areEqual(this.configJson, that.configJson) && this.systemDnsServers.equals(that.systemDnsServers) && Intrinsics.areEqual(this.bootstrapHostnames, that.bootstrapHostnames) && Intrinsics.areEqual(this.bootstrapAddresses, that.bootstrapAddresses)) {
               result = true;
               return result;
            }
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // With field hashes a, b, c and d, the result is ((a*31+b)*31+c)*31+d, which wraps on int
      // overflow.
      return ((this.configJson.hashCode() * 31 + this.systemDnsServers.hashCode()) * 31 + this.bootstrapHostnames.hashCode()) * 31 + this.bootstrapAddresses.hashCode();
   }

   @Override
   public final String toString() {
      // The text starts with "Prepared(" rather than the class name.
      StringBuilder builder = new StringBuilder("Prepared(configJson=");
      builder.append(this.configJson);
      builder.append(", systemDnsServers=");
      builder.append(this.systemDnsServers);
      builder.append(", bootstrapHostnames=");
      builder.append(this.bootstrapHostnames);
      builder.append(", bootstrapAddresses=");
      builder.append(this.bootstrapAddresses);
      builder.append(')');
      return builder.toString();
   }
}
