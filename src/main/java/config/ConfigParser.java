/*
 * Parses OpenVPN-style text in two stages: parseConfig fills a directive map and an inline-block
 * map, then convertProfile reads only those maps to build a VpnProfile. parseConfig must therefore
 * run first, and a second call on the same parser adds to the same maps. Directive names are
 * lower-cased and lose a leading "--", so "--Remote" and "remote" share one entry.
 */
package config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import profile.VpnProfile;

/**
 * Reads an OpenVPN .ovpn configuration: one directive a line, "#" and ";" comments, quoted
 * arguments, and inline blocks such as &lt;ca&gt;...&lt;/ca&gt;. convertProfile turns the
 * directives a profile needs (remote, port, proto, dev, ca, cert, key, auth-user-pass) into a
 * VpnProfile.
 */
public class ConfigParser {
    private final int mode;
    /** Every directive in file order; each entry holds the arguments of one occurrence. */
    private final Map<String, List<List<String>>> options = new LinkedHashMap<>();
    /** Inline block contents by tag name. */
    private final Map<String, String> blocks = new LinkedHashMap<>();

    public ConfigParser(int mode) {
        this.mode = mode;
    }

    public void parseConfig(Reader reader) throws IOException, ConfigException {
        BufferedReader in = new BufferedReader(reader);
        String line;
        int lineNo = 0;
        while ((line = in.readLine()) != null) {
            lineNo++;
            String trimmed = line.trim();
            // Blank and comment lines are dropped before the tag check, so "# <ca>" never opens a
            // block.
            if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith(";")) {
                continue;
            }
            // Lines after "<ca>", up to the matching "</ca>", are kept verbatim with a newline
            // each, even if they look like comments; a repeated tag replaces the earlier block.
            if (trimmed.startsWith("<") && trimmed.endsWith(">") && !trimmed.startsWith("</")) {
                String tag = trimmed.substring(1, trimmed.length() - 1).trim();
                StringBuilder body = new StringBuilder();
                String end = "</" + tag + ">";
                boolean closed = false;
                while ((line = in.readLine()) != null) {
                    lineNo++;
                    // Only this block's own closing tag ends it, and a different closing tag
                    // inside is kept as body text.
                    if (line.trim().equals(end)) {
                        closed = true;
                        break;
                    }
                    body.append(line).append('\n');
                }
                // Reaching the end of input inside a block fails the whole parse.
                if (!closed) {
                    throw new ConfigException("Inline block <" + tag + "> is not closed");
                }
                blocks.put(tag, body.toString());
                continue;
            }
            if (trimmed.startsWith("</")) {
                throw new ConfigException("Line " + lineNo + ": closing tag without opening tag: " + trimmed);
            }
            List<String> args = splitArguments(trimmed, lineNo);
            // splitArguments yields at least one token here, because the trimmed line is non-empty
            // and does not start with "#" or ";".
            String name = args.get(0).toLowerCase();
            if (name.startsWith("--")) {
                name = name.substring(2);
            }
            List<List<String>> list = options.get(name);
            if (list == null) {
                list = new ArrayList<>();
                options.put(name, list);
            }
            // Each occurrence keeps its own argument list, so repeated directives such as remote
            // accumulate in file order.
            list.add(args.subList(1, args.size()));
        }
    }

    /** Splits on whitespace; double quotes group and a backslash escapes the next char. */
    private static List<String> splitArguments(String line, int lineNo) throws ConfigException {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean inQuote = false;
        boolean inArg = false;
        for (int n = 0; n < line.length(); n++) {
            char ch = line.charAt(n);
            // A trailing backslash with nothing after it falls through and is kept as a literal
            // character.
            if (ch == '\\' && n + 1 < line.length()) {
                cur.append(line.charAt(++n));
                inArg = true;
            } else if (ch == '"') {
                // Quotes themselves are dropped: "a b" gives one argument, a b, and "" gives an
                // empty argument because inArg is set.
                inQuote = !inQuote;
                inArg = true;
            } else if (!inQuote && Character.isWhitespace(ch)) {
                if (inArg) {
                    out.add(cur.toString());
                    cur.setLength(0);
                    inArg = false;
                }
            } else if (!inQuote && (ch == '#' || ch == ';') && !inArg) {
                break;
            } else {
                cur.append(ch);
                inArg = true;
            }
        }
        if (inQuote) {
            throw new ConfigException("Line " + lineNo + ": unterminated quote");
        }
        if (inArg) {
            out.add(cur.toString());
        }
        return out;
    }

    private List<String> last(String name) {
        List<List<String>> list = options.get(name);
        // Returns the latest occurrence, so later lines win for single-valued directives.
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public VpnProfile convertProfile() throws ConfigException {
        VpnProfile vp = new VpnProfile("converted Profile");
        // Order matters here: port and proto are applied first, then the first remote line can
        // override both. With "port 1194" and "remote host 443 tcp", the port becomes 443 and
        // useTcp becomes true.
        List<String> port = last("port");
        if (port != null && !port.isEmpty()) {
            vp.serverPort = port.get(0);
        }
        List<String> proto = last("proto");
        if (proto != null && !proto.isEmpty()) {
            vp.useTcp = parseProto(proto.get(0));
        }
        List<List<String>> remotes = options.get("remote");
        if (remotes != null && !remotes.isEmpty()) {
            List<String> remote = remotes.get(0);
            if (remote.isEmpty()) {
                throw new ConfigException("remote needs a host");
            }
            vp.serverName = remote.get(0);
            if (remote.size() > 1) {
                vp.serverPort = remote.get(1);
            }
            if (remote.size() > 2) {
                vp.useTcp = parseProto(remote.get(2));
            }
        }
        List<String> dev = last("dev");
        if (dev != null && !dev.isEmpty()) {
            String d = dev.get(0);
            // "tun0" becomes "tun" and "tap1" becomes "tap"; any other value is kept as written.
            vp.dev = d.startsWith("tun") ? "tun" : d.startsWith("tap") ? "tap" : d;
        }
        vp.caCertificate = blocks.get("ca");
        vp.clientCertificate = blocks.get("cert");
        vp.clientKey = blocks.get("key");
        // Only the directive's presence counts, and its arguments are ignored.
        vp.authUserPass = options.containsKey("auth-user-pass");
        return vp;
    }

    private static boolean parseProto(String proto) throws ConfigException {
        String p = proto.toLowerCase();
        // Prefix matching accepts forms such as "tcp-client" or "udp6", while anything else fails
        // the conversion.
        if (p.startsWith("tcp")) {
            return true;
        }
        if (p.startsWith("udp")) {
            return false;
        }
        throw new ConfigException("Unsupported protocol: " + proto);
    }
}
