/*
 * Static helpers for the VPN app and its Flutter webview bridge, grouped around a few independent
 * jobs. The Parcel readers decode length-prefixed fields: readSize takes a field length from its
 * header, readHeader and enforceEndPosition bracket an object, and each typed reader moves to
 * start plus size after its field. The JSON helpers turn Java values into org.json values and
 * normalize proxy inbound configs, which findSocksCredentials then searches for SOCKS credentials.
 * The network helpers pick a non-VPN network and resolve hosts on it, while other methods start
 * the OpenVPN service, register Flutter message channels and build component descriptors.
 */
package app.vpn.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import de.blinkt.openvpn.core.OpenVPNService;

import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class VpnProxyUtils {
   public static review.InstanceSlot instance;

   /**
    * Registers one Flutter message channel per View operation on messenger, all sharing one codec.
    * A null api sets null handlers on the same channel names, which detaches them. The codec is
    * taken from api.a when both api and that field are non-null; otherwise a BridgeCodec(0) is
    * made, so a null api still gets a codec for the clearing calls.
    */
   public static void setUpViewApi(messaging.BinaryMessenger messenger, webview.ViewAndCertificateApi api) {
      webview.BridgeRegistrar registrar;
      messaging.MessageCodec codec;
      if (api != null && (registrar = api.a) != null) {
         codec = registrar.l();
      } else {
         codec = new webview.BridgeCodec(0);
      }

      messaging.BasicMessageChannel scrollToChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollTo", codec, 26);
      if (api != null) {
         // Each channel passes a distinct second argument to ViewHandler, 0 through 6 in the order
         // the channels are created; keep each channel paired with its number when editing.
         scrollToChannel.setMessageHandler(new webview.ViewHandler(api, 0));
      } else {
         scrollToChannel.setMessageHandler(null);
      }

      messaging.BasicMessageChannel scrollByChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollBy", codec, 26);
      if (api != null) {
         scrollByChannel.setMessageHandler(new webview.ViewHandler(api, 1));
      } else {
         scrollByChannel.setMessageHandler(null);
      }

      messaging.BasicMessageChannel scrollPositionChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition", codec, 26);
      if (api != null) {
         scrollPositionChannel.setMessageHandler(new webview.ViewHandler(api, 2));
      } else {
         scrollPositionChannel.setMessageHandler(null);
      }

      messaging.BasicMessageChannel verticalScrollBarChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.View.setVerticalScrollBarEnabled", codec, 26);
      if (api != null) {
         verticalScrollBarChannel.setMessageHandler(new webview.ViewHandler(api, 3));
      } else {
         verticalScrollBarChannel.setMessageHandler(null);
      }

      messaging.BasicMessageChannel horizontalScrollBarChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.View.setHorizontalScrollBarEnabled", codec, 26);
      if (api != null) {
         horizontalScrollBarChannel.setMessageHandler(new webview.ViewHandler(api, 4));
      } else {
         horizontalScrollBarChannel.setMessageHandler(null);
      }

      messaging.BasicMessageChannel overScrollModeChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.View.setOverScrollMode", codec, 26);
      if (api != null) {
         overScrollModeChannel.setMessageHandler(new webview.ViewHandler(api, 5));
      } else {
         overScrollModeChannel.setMessageHandler(null);
      }

      messaging.BasicMessageChannel insetListenerChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.View.setInsetListenerToSetInsetsToZero", codec, 26);
      if (api != null) {
         insetListenerChannel.setMessageHandler(new webview.ViewHandler(api, 6));
      } else {
         insetListenerChannel.setMessageHandler(null);
      }

   }

   /**
    * Steps over a field's payload without decoding it, using the same size rules as readSize, so a
    * caller can pass over a field it does not read.
    */
   public static void skip(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      parcel.setDataPosition(parcel.dataPosition() + size);
   }

   /**
    * Hands the profile to OpenVPNService through intent extras whose keys are prefixed with the
    * app's package name, as in <package>.profileUUID. g0 is sent in string form and b0 as is.
    */
   public static void startVpnService(profile.VpnProfile profile, Context context) {
      // Throws NullPointerException here when profile is null, before any intent is built.
      profile.getClass();
      String packageName = context.getPackageName();
      Intent intent = new Intent(context, OpenVPNService.class);
      StringBuilder uuidKey = new StringBuilder();
      uuidKey.append(packageName);
      uuidKey.append(".profileUUID");
      intent.putExtra(uuidKey.toString(), profile.g0.toString());
      StringBuilder versionKey = new StringBuilder();
      versionKey.append(packageName);
      versionKey.append(".profileVersion");
      intent.putExtra(versionKey.toString(), profile.b0);
      // From Android 8.0 (API 26) on, an app in the background may not start a plain service, so
      // the foreground-start helper is used there.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
         helpers.ServiceStarter.startForegroundService(context, intent);
      } else {
         context.startService(intent);
      }

   }

   /**
    * Reads an object header and returns the absolute end position of the object's payload, which
    * callers later pass to enforceEndPosition. The low 16 bits of the header must match the
    * expected object id, or the read fails with the header in hex. Example: start 8 with size 20
    * returns 28, which is accepted if dataSize is at least 28.
    */
   public static int readHeader(Parcel parcel) {
      int header = parcel.readInt();
      int size = readSize(parcel, header);
      int start = parcel.dataPosition();
      if ((char)header == '\u4f45') {
         int end = start + size;
         // end >= start fails when the size is negative or start + size overflows; end <= dataSize
         // rejects a payload that runs past the parcel.
         if (end >= start && end <= parcel.dataSize()) {
            return end;
         } else {
            StringBuilder message = new StringBuilder(33);
            message.append("Size read is invalid start=");
            message.append(start);
            message.append(" end=");
            message.append(end);
            throw new utils.ParcelParseException(message.toString(), parcel);
         }
      } else {
         StringBuilder message = new StringBuilder("Expected object header. Got 0x");
         message.append(Integer.toHexString(header));
         throw new utils.ParcelParseException(message.toString(), parcel);
      }
   }

   /**
    * Recursively converts a Java value into something org.json accepts. null becomes
    * JSONObject.NULL; JSON values and NULL pass through; collections and arrays become JSONArray;
    * maps become JSONObject; boxed primitives and strings stay as they are. Other types from
    * java.* packages become their toString(), and anything else yields null. An exception while
    * converting one value, such as a non-String map key failing the cast, makes that value convert
    * to null instead of propagating.
    */
   public static Object toJsonValue(Object value) {
      if (value == null) {
         return JSONObject.NULL;
      } else if (!(value instanceof JSONArray)) {
         if (value instanceof JSONObject) {
            return value;
         } else if (value.equals(JSONObject.NULL)) {
            return value;
         } else {
            JSONArray array;
            try {
               if (value instanceof Collection) {
                  array = new JSONArray();

                  Object item;
                  // The loop's update clause puts each converted element, so nested collections
                  // are converted at any depth.
                  for(Iterator iterator = ((Collection)value).iterator(); iterator.hasNext(); array.put(toJsonValue(item))) {
                     item = iterator.next();
                  }

                  return array;
               }

               if (!value.getClass().isArray()) {
                  if (value instanceof Map) {
                     JSONObject object = new JSONObject();

                     for(Object entryObject : ((Map)value).entrySet()) {
                        Map.Entry entry = (Map.Entry)entryObject;
                        object.put((String)entry.getKey(), toJsonValue(entry.getValue()));
                     }

                     return object;
                  }

                  if (!(value instanceof Boolean) && !(value instanceof Byte) && !(value instanceof Character) && !(value instanceof Double) && !(value instanceof Float) && !(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Short) && !(value instanceof String)) {
                     // Example: a java.util.Date fails every instanceof test above and is returned
                     // as its toString() text.
                     if (value.getClass().getPackage().getName().startsWith("java.")) {
                        return value.toString();
                     }

                     return null;
                  }

                  return value;
               }

               // Arrays are read through java.lang.reflect.Array, so primitive arrays such as
               // int[] convert as well as Object[].
               array = new JSONArray();
               int length = Array.getLength(value);

               for(int index = 0; index < length; ++index) {
                  array.put(toJsonValue(Array.get(value, index)));
               }
            } catch (Exception e) {
               return null;
            }

            return array;
         }
      } else {
         return value;
      }
   }

   /**
    * Used by the fixed-width readers: fails unless the header's size equals expectedSize (readInt
    * needs 4). The message shows the size in decimal and in hex.
    */
   public static void checkExpectedSize(Parcel parcel, int header, int expectedSize) {
      int size = readSize(parcel, header);
      if (size != expectedSize) {
         StringBuilder message = new StringBuilder(String.valueOf(expectedSize).length() + 19 + String.valueOf(size).length() + 4 + String.valueOf(Integer.toHexString(size)).length());
         message.append("Expected size ");
         message.append(expectedSize);
         message.append(" got ");
         message.append(size);
         message.append(" (0x");
         message.append(Integer.toHexString(size));
         message.append(")");
         throw new utils.ParcelParseException(message.toString(), parcel);
      }
   }

   /**
    * Only mirror-type orientations change the bitmap: 2 and 7 flip it horizontally and 4 and 5
    * flip it vertically, about its centre. 1, 3, 6 and 8 return the input unchanged, unknown
    * values are logged and also returned unchanged, and a null bitmap is returned as null.
    */
   public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation) {
      if (bitmap == null) {
         return bitmap;
      } else {
         switch (orientation) {
            case 2:
            case 4:
            case 5:
            case 7:
               int width = bitmap.getWidth();
               int height = bitmap.getHeight();
               Matrix matrix = new Matrix();
               if (orientation != 2) {
                  if (orientation == 7) {
                     matrix.setScale(-1.0F, 1.0F, (float)width / 2.0F, (float)height / 2.0F);
                  } else if (orientation != 4) {
                     if (orientation != 5) {
                        return bitmap;
                     }

                     matrix.setScale(1.0F, -1.0F, (float)width / 2.0F, (float)height / 2.0F);
                  } else {
                     matrix.setScale(1.0F, -1.0F, (float)width / 2.0F, (float)height / 2.0F);
                  }
               } else {
                  matrix.setScale(-1.0F, 1.0F, (float)width / 2.0F, (float)height / 2.0F);
               }

               // createBitmap may return the same instance. The input is recycled only when a new
               // bitmap was made, so callers must use the returned bitmap and not the argument
               // afterwards.
               Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
               if (flipped != bitmap) {
                  bitmap.recycle();
               }

               return flipped;
            case 3:
            case 6:
            case 8:
               return bitmap;
            case 1:
               return bitmap;
            default:
               StringBuilder message = new StringBuilder();
               message.append("Unknown EXIF orientation: ");
               message.append(orientation);
               Log.e("ImageUtils", message.toString());
               return bitmap;
         }
      }
   }

   // Renames keys to their allowed spelling, matched ignoring case.
   public static void normalizeFieldNames(JSONObject object, Set allowedNames) throws JSONException {
      // Records the canonical names already produced, so two keys that fold to the same name, such
      // as "Port" and "port", are rejected as duplicates.
      LinkedHashSet seenNames = new LinkedHashSet();
      Iterator<String> keys = object.keys();
      keys.getClass();

      // Keys are copied into a list first because the loop removes and adds keys on object, which
      // could break a live keys() iterator.
      for (String key : (List<String>) kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.asSequence(keys))) {
         // Finds the first allowed name equal to key ignoring case; a key with no match is left as
         // it is.
         Iterator allowedIterator = allowedNames.iterator();

         String canonicalName;
         while(true) {
            if (!allowedIterator.hasNext()) {
               canonicalName = null;
               break;
            }

            canonicalName = (String)allowedIterator.next();
            boolean matches;
            if (canonicalName == null) {
               matches = key == null;
            } else {
               matches = canonicalName.equalsIgnoreCase(key);
            }

            if (matches) {
               break;
            }
         }

         if (canonicalName != null) {
            int index = 0;

            // A matched key must be plain ASCII: any char at 128 or above is rejected, so only
            // ASCII spellings of an allowed name are accepted.
            while(true) {
               if (index >= key.length()) {
                  if (seenNames.add(canonicalName)) {
                     // A key already spelled canonically is left in place; any other spelling is
                     // removed and its value is stored under the canonical name.
                     if (!key.equals(canonicalName)) {
                        Object fieldValue = object.get(key);
                        object.remove(key);
                        object.put(canonicalName, fieldValue);
                     }
                  } else {
                     webview.BridgeReply.throwIllegalArgument("Duplicate native configuration field");
                     return;
                  }
                  break;
               }

               if (key.charAt(index) >= 128) {
                  webview.BridgeReply.throwIllegalArgument("Unsupported native configuration field spelling");
                  return;
               }

               ++index;
            }
         }
      }

   }

   /**
    * buildContextComponent uses this to reject a null interface class; a non-null value returns
    * with no effect.
    */
   public static void checkNonNull(Object value, String message) {
      if (value != null) {
         return;
      } else {
         helpers.Failures.throwNullPointer(message);
      }
   }

   /**
    * The component provides only firebase.LibraryVersion and declares no dependencies. The sets are copied when
    * they are passed on.
    */
   public static components.Component buildProxyComponent(String name, String version) {
      firebase.LibraryVersion libraryVersion = new firebase.LibraryVersion(name, version);
      HashSet providedInterfaces = new HashSet();
      HashSet dependencies = new HashSet();
      HashSet publishedEvents = new HashSet();
      providedInterfaces.add(components.QualifiedType.unqualified(firebase.LibraryVersion.class));
      webview.KeyEventReply factory = new webview.KeyEventReply(15, libraryVersion);
      return new components.Component((String)null, new HashSet(providedInterfaces), new HashSet(dependencies), 0, 1, factory, publishedEvents);
   }

   /**
    * A zero size means the field was written as absent: it reads as null and nothing more is
    * consumed. Otherwise the position is reset to start + size after reading, so the next field
    * starts where the header says even if readBundle consumed a different number of bytes.
    */
   public static Bundle readBundle(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         Bundle bundle = parcel.readBundle();
         parcel.setDataPosition(start + size);
         return bundle;
      }
   }

   /**
    * Follows the same rules as readBundle (null on zero size, reposition to start + size); creator
    * decodes the payload in place.
    */
   public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
      int size = readSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         Parcelable parcelable = (Parcelable)creator.createFromParcel(parcel);
         parcel.setDataPosition(start + size);
         return parcelable;
      }
   }

   /**
    * Example: for a header whose size is 12, the string is read and the position then moves to
    * start + 12, whatever length the string's own encoding has.
    */
   public static String readString(Parcel parcel, int header) {
      int size = readSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         String value = parcel.readString();
         parcel.setDataPosition(start + size);
         return value;
      }
   }

   /**
    * createTypedArray uses creator for each element; a zero size yields null, not an empty array.
    */
   public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
      int size = readSize(parcel, header);
      int start = parcel.dataPosition();
      if (size == 0) {
         return null;
      } else {
         Object[] items = parcel.createTypedArray(creator);
         parcel.setDataPosition(start + size);
         return items;
      }
   }

   /**
    * Makes two passes over config's inbounds array. The first rejects any SOCKS inbound whose
    * settings.auth is not empty, noauth or password, even one on another port. The second takes
    * the first SOCKS inbound whose port equals port and returns credentials only for password
    * auth: noauth yields null, a missing accounts and users list is an illegal state, and an empty
    * list is an illegal argument. A JSONException, such as a missing inbounds array, is rethrown
    * unchecked.
    */
   public static config.SocksCredentials findSocksCredentials(JSONObject config, int port) {
      try {
         JSONArray inbounds = config.getJSONArray("inbounds");
         int count = inbounds.length();

         for(int index = 0; index < count; ++index) {
            JSONObject inbound = inbounds.getJSONObject(index);
            String protocol = inbound.optString("protocol");
            protocol.getClass();
            Locale locale = Locale.ROOT;
            // Matching is case-insensitive with Locale.ROOT, so "SOCKS" also counts and the result
            // does not depend on the device locale.
            String lowerProtocol = protocol.toLowerCase(locale);
            lowerProtocol.getClass();
            if (lowerProtocol.equals("socks")) {
               Set authModes = kotlin.collections.SetsKt.setOf(new String[]{"", "noauth", "password"});
               String authMode = "noauth";
               JSONObject settings = inbound.optJSONObject("settings");
               if (settings != null) {
                  // With the default given, a missing auth key reads as noauth.
                  String explicitMode = settings.optString("auth", "noauth");
                  if (explicitMode != null) {
                     authMode = explicitMode;
                  }
               }

               if (!authModes.contains(authMode)) {
                  webview.BridgeReply.throwIllegalArgument("Unsupported explicit SOCKS auth mode");
                  return null;
               }
            }
         }

         int inboundCount = inbounds.length();

         for(int index = 0; index < inboundCount; ++index) {
            JSONObject inbound = inbounds.getJSONObject(index);
            String protocol = inbound.optString("protocol");
            protocol.getClass();
            String lowerProtocol = protocol.toLowerCase(Locale.ROOT);
            lowerProtocol.getClass();
            // optInt returns 0 for a missing or non-numeric port, so such an inbound matches only
            // when port is 0.
            if (lowerProtocol.equals("socks") && inbound.optInt("port") == port) {
               JSONObject settings = inbound.optJSONObject("settings");
               if (settings == null) {
                  settings = new JSONObject();
               }

               // A missing auth reads as noauth here too, so only an explicit "password" goes on
               // to the account lookup.
               if (!kotlin.jvm.internal.Intrinsics.areEqual(settings.optString("auth", "noauth"), "password")) {
                  return null;
               }

               JSONArray accounts = settings.optJSONArray("accounts");
               if (accounts == null) {
                  // users is accepted in place of accounts and is checked only when accounts is
                  // absent or not an array.
                  accounts = settings.optJSONArray("users");
                  if (accounts == null) {
                     helpers.StateFailures.throwIllegalState("Proxy-only credentials are unavailable");
                     return null;
                  }
               }

               if (accounts.length() <= 0) {
                  webview.BridgeReply.throwIllegalArgument("Proxy-only credentials are unavailable");
                  return null;
               }

               // When there are several accounts the last one is used; getString throws
               // JSONException if user or pass is missing.
               JSONObject account = accounts.getJSONObject(accounts.length() - 1);
               return new config.SocksCredentials(Objects.requireNonNull(account.getString("user")), Objects.requireNonNull(account.getString("pass")));
            }
         }

         helpers.StateFailures.throwIllegalState("Proxy-only SOCKS input is unavailable");
         return null;
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Decodes two hex digits per byte, in either case: "7f" gives 7*16+15 = 127, and "ff" gives
    * 255, stored as byte -1. Odd length or any non-hex digit is rejected, and an empty string
    * gives an empty array.
    */
   public static byte[] hexToBytes(String hex) {
      if (hex.length() % 2 == 0) {
         byte[] bytes = new byte[hex.length() / 2];
         int length = bytes.length;

         for(int index = 0; index < length; ++index) {
            int charIndex = index * 2;
            int high = Character.digit(hex.charAt(charIndex), 16);
            int low = Character.digit(hex.charAt(charIndex + 1), 16);
            if (high == -1 || low == -1) {
               webview.BridgeReply.throwIllegalArgument("input is not hexadecimal");
               return null;
            }

            bytes[index] = (byte)(high * 16 + low);
         }

         return bytes;
      } else {
         webview.BridgeReply.throwIllegalArgument("Expected a string of even length");
         return null;
      }
   }

   /**
    * Writes lowercase hex, two characters per byte. Masking with 255 turns byte -1 into 255, which
    * writes "ff", and byte 10 writes "0a".
    */
   public static String bytesToHex(byte[] bytes) {
      StringBuilder builder = new StringBuilder(bytes.length * 2);
      int length = bytes.length;

      for(int index = 0; index < length; ++index) {
         int unsigned = bytes[index] & 255;
         builder.append("0123456789abcdef".charAt(unsigned / 16));
         builder.append("0123456789abcdef".charAt(unsigned % 16));
      }

      return builder.toString();
   }

   /**
    * Pairs with readHeader: once an object's fields are read, the position must equal the end it
    * returned. Stopping short or reading past that end both fail.
    */
   public static void enforceEndPosition(Parcel parcel, int end) {
      if (parcel.dataPosition() != end) {
         StringBuilder message = new StringBuilder(26);
         message.append("Overread allowed size end=");
         message.append(end);
         throw new utils.ParcelParseException(message.toString(), parcel);
      }
   }

   /**
    * With extraInterfaces empty the loop adds nothing, and only firebase.LibraryVersion is provided.
    */
   public static components.Component buildContextComponent(String name, helpers.StateFailures versionExtractor) {
      Class[] extraInterfaces = new Class[0];
      HashSet providedInterfaces = new HashSet();
      HashSet dependencies = new HashSet();
      HashSet publishedEvents = new HashSet();
      providedInterfaces.add(components.QualifiedType.unqualified(firebase.LibraryVersion.class));
      int length = extraInterfaces.length;

      for(int index = 0; index < length; ++index) {
         Class extraInterface = extraInterfaces[index];
         checkNonNull((Object)extraInterface, "Null interface");
         providedInterfaces.add(components.QualifiedType.unqualified(extraInterface));
      }

      // Context is required. A component may not provide a type it also depends on, and this is
      // checked before the dependency is added.
      components.Dependency contextDependency = components.Dependency.required(Context.class);
      if (!providedInterfaces.contains(contextDependency.type)) {
         dependencies.add(contextDependency);
         // The factory is given name and versionExtractor, where buildProxyComponent passes a
         // fixed LibraryVersion instance.
         components.LibraryVersionComponentFactory factory = new components.LibraryVersionComponentFactory(3, name, versionExtractor);
         return new components.Component((String)null, new HashSet(providedInterfaces), new HashSet(dependencies), 0, 1, factory, publishedEvents);
      } else {
         webview.BridgeReply.throwIllegalArgument("Components are not allowed to depend on interfaces they themselves provide.");
         return null;
      }
   }

   /**
    * Looks up named template parameters in the shared registry while holding its lock, so the
    * existence check and the get see the same map. An unknown name throws GeneralSecurityException
    * that names it, and each call wraps the entry in a new KeyTemplate.
    */
   public static crypto.KeyTemplate getKeyByName(String name) throws GeneralSecurityException {
      crypto.KeyTemplateRegistry registry = crypto.KeyTemplateRegistry.b;
      crypto.TemplateParameters entry;
      synchronized(registry) {
         if (!registry.a.containsKey(name)) {
            StringBuilder message = new StringBuilder("Name ");
            message.append(name);
            message.append(" does not exist");
            throw new GeneralSecurityException(message.toString());
         }

         entry = (crypto.TemplateParameters)registry.a.get(name);
      }

      return new crypto.KeyTemplate(2, entry);
   }

   /**
    * Maps a primitive class to its wrapper, for example int to Integer and void to Void; a
    * non-primitive class is returned unchanged. A null classReference throws NullPointerException
    * at the getClass() check.
    */
   public static final Class toBoxedClass(reflect.KotlinClass classReference) {
      classReference.getClass();
      Class javaClass = ((reflect.ClassReference)classReference).a();
      if (javaClass.isPrimitive()) {
         switch (javaClass.getName()) {
            case "byte":
               javaClass = Byte.class;
               break;
            case "char":
               javaClass = Character.class;
               break;
            case "long":
               javaClass = Long.class;
               break;
            case "void":
               javaClass = Void.class;
               break;
            case "boolean":
               javaClass = Boolean.class;
               break;
            case "float":
               javaClass = Float.class;
               break;
            case "int":
               javaClass = Integer.class;
               break;
            case "short":
               javaClass = Short.class;
               break;
            case "double":
               javaClass = Double.class;
               break;
            default:
               break;
         }
      }

      return javaClass;
   }

   /**
    * True for any byte that is not a UTF-8 continuation byte. Continuation bytes 0x80 to 0xBF are
    * -128 to -65 as signed bytes, so 0x80 (-128) gives false, while 0x41 (65) and 0xC3 (-61) give
    * true.
    */
   public static boolean isUtf8LeadByte(byte value) {
      return value > -65;
   }

   /**
    * Collections.singletonList is immutable; getClass() only asserts that the result is non-null.
    */
   public static List singletonList(Object value) {
      List list = Collections.singletonList(value);
      list.getClass();
      return list;
   }

   /**
    * A non-empty array is wrapped by Arrays.asList, which is fixed-size and writes through to
    * values; no arguments give the shared empty list.
    */
   public static List arrayAsList(Object... values) {
      if (values.length > 0) {
         List list = Arrays.asList(values);
         list.getClass();
         return list;
      } else {
         return kotlin.collections.CollectionsKt.emptyList();
      }
   }

   /**
    * Alternates characters, starting with first: "ace" and "bd" give "abcde". first must be as
    * long as second or one longer and other lengths are rejected, since the loop runs over first
    * and would drop any extra characters of second.
    */
   public static String interleave(String first, String second) {
      int difference = first.length() - second.length();
      if (difference >= 0 && difference <= 1) {
         StringBuilder builder = new StringBuilder(first.length() + second.length());

         for(int index = 0; index < first.length(); ++index) {
            builder.append(first.charAt(index));
            if (second.length() > index) {
               builder.append(second.charAt(index));
            }
         }

         return builder.toString();
      } else {
         webview.BridgeReply.throwIllegalArgument("Invalid input received");
         return null;
      }
   }

   /**
    * Normalizes field spelling at three levels: the inbound, its settings, and every account
    * object in settings.accounts and settings.users. Each level is normalized before its children
    * are looked up, so a key written as "Settings" or "Accounts" has already been renamed when
    * optJSONObject or optJSONArray reads it. A non-object element in an account list makes
    * getJSONObject throw JSONException.
    */
   public static void validateInboundConfig(JSONObject inbound) throws JSONException {
      normalizeFieldNames(inbound, kotlin.collections.SetsKt.setOf(new String[]{"tag", "protocol", "listen", "port", "settings"}));
      JSONObject settings = inbound.optJSONObject("settings");
      if (settings != null) {
         normalizeFieldNames(settings, kotlin.collections.SetsKt.setOf(new String[]{"auth", "accounts", "users", "udp"}));
         Iterator listNames = arrayAsList(new String[]{"accounts", "users"}).iterator();

         while(listNames.hasNext()) {
            JSONArray accounts = settings.optJSONArray((String)listNames.next());
            if (accounts != null) {
               int length = accounts.length();

               for(int index = 0; index < length; ++index) {
                  JSONObject account = accounts.getJSONObject(index);
                  account.getClass();
                  normalizeFieldNames(account, kotlin.collections.SetsKt.setOf(new String[]{"user", "pass"}));
               }
            }
         }

      }
   }

   // Picks a non-VPN network with internet access, preferring a validated one.
   public static Network findPhysicalNetwork(VpnService service) {
      ConnectivityManager connectivityManager = (ConnectivityManager)service.getSystemService(ConnectivityManager.class);
      Network activeNetwork = connectivityManager.getActiveNetwork();
      Collection activeNetworks;
      // The active network is placed ahead of the getAllNetworks list before duplicates are
      // removed, so it is considered first in both passes below.
      if (activeNetwork != null) {
         activeNetworks = singletonList(activeNetwork);
      } else {
         activeNetworks = kotlin.collections.CollectionsKt.emptyList();
      }

      Network[] allNetworks = connectivityManager.getAllNetworks();
      allNetworks.getClass();
      ArrayList networks = new ArrayList(activeNetworks.size() + allNetworks.length);
      networks.addAll(activeNetworks);
      List allNetworkList = Arrays.asList(allNetworks);
      allNetworkList.getClass();
      networks.addAll(allNetworkList);
      Iterable distinctNetworks = collection.IterableHelpers.distinct(networks);
      ArrayList candidates = new ArrayList();
      Iterator networkIterator = distinctNetworks.iterator();

      while(networkIterator.hasNext()) {
         Object candidate = networkIterator.next();
         Network network = (Network)candidate;
         NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
         // A candidate must report capabilities, must not use the VPN transport, and must offer
         // internet access.
         if (capabilities != null && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            candidates.add(candidate);
         }
      }

      Iterator candidateIterator = candidates.iterator();

      Object validated;
      // Returns the first validated candidate; if none is validated it falls back to the first
      // candidate, and with no candidates it returns null. Capabilities are fetched again here, so
      // a network whose capabilities vanished since the first pass counts as unvalidated.
      while(true) {
         if (candidateIterator.hasNext()) {
            validated = candidateIterator.next();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities((Network)validated);
            if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
               continue;
            }
         } else {
            validated = null;
         }

         Network validatedNetwork = (Network)validated;
         Network result;
         if (validatedNetwork == null) {
            result = (Network)collection.IterableHelpers.firstOrNull(candidates);
         } else {
            result = validatedNetwork;
         }

         return result;
      }
   }

   /**
    * The field must be exactly 4 bytes, and any non-zero int reads as true.
    */
   public static boolean readBoolean(Parcel parcel, int header) {
      checkExpectedSize(parcel, header, 4);
      boolean value;
      if (parcel.readInt() != 0) {
         value = true;
      } else {
         value = false;
      }

      return value;
   }

   public static int readInt(Parcel parcel, int header) {
      checkExpectedSize(parcel, header, 4);
      return parcel.readInt();
   }

   /**
    * The high 16 bits of a header hold the field size; when they are all ones (0xFFFF) the real
    * size follows as a separate int. Example: header 0x000C0002 gives size 12 without reading
    * further, while 0xFFFF0002 reads the next int as the size. The low 16 bits are what readHeader
    * checks.
    */
   public static int readSize(Parcel parcel, int header) {
      return (header & -65536) != -65536 ? (char)(header >> 16) : parcel.readInt();
   }

   /**
    * Resolves host through the network chosen by findPhysicalNetwork, so Network.getAllByName
    * binds the lookup to that non-VPN network and not to the default route. Addresses with no text
    * form are skipped. No suitable network is an illegal state, and an unresolvable host rethrows
    * UnknownHostException unchecked.
    */
   public static ArrayList resolveHostAddresses(VpnService service, String host) {
      try {
         service.getClass();
         host.getClass();
         Network network = findPhysicalNetwork(service);
         if (network != null) {
            InetAddress[] addresses = network.getAllByName(host);
            addresses.getClass();
            ArrayList hostAddresses = new ArrayList();
            int length = addresses.length;

            for(int index = 0; index < length; ++index) {
               String hostAddress = addresses[index].getHostAddress();
               if (hostAddress != null) {
                  hostAddresses.add(hostAddress);
               }
            }

            return hostAddresses;
         } else {
            helpers.StateFailures.throwIllegalState("No physical network for proxy endpoint bootstrap");
            return null;
         }
      } catch (UnknownHostException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Uses the same codec choice and null-api clearing as setUpViewApi, for the three
    * client-certificate request operations; the handlers take 0, 1 and 2 in channel order.
    */
   public static void setUpClientCertApi(messaging.BinaryMessenger messenger, webview.ViewAndCertificateApi api) {
      webview.BridgeRegistrar registrar;
      messaging.MessageCodec codec;
      if (api != null && (registrar = api.a) != null) {
         codec = registrar.l();
      } else {
         codec = new webview.BridgeCodec(0);
      }

      messaging.BasicMessageChannel cancelChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.cancel", codec, 26);
      if (api != null) {
         cancelChannel.setMessageHandler(new webview.ClientCertRequestHandler(api, 0));
      } else {
         cancelChannel.setMessageHandler(null);
      }

      messaging.BasicMessageChannel ignoreChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.ignore", codec, 26);
      if (api != null) {
         ignoreChannel.setMessageHandler(new webview.ClientCertRequestHandler(api, 1));
      } else {
         ignoreChannel.setMessageHandler(null);
      }

      messaging.BasicMessageChannel proceedChannel = new messaging.BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.proceed", codec, 26);
      if (api != null) {
         proceedChannel.setMessageHandler(new webview.ClientCertRequestHandler(api, 2));
      } else {
         proceedChannel.setMessageHandler(null);
      }

   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at call sites and the cast is erased, so the original
      // exception propagates unchanged; the return type only lets callers write throw
      // sneakyThrow(e) to end a path.
      throw (T) thrown;
   }
}
