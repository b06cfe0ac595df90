// Stand-in for the app's server at Config.url, which cannot be had here: a small working replacement
// on the JDK alone, its users in memory. It answers the POST form fields at /android/<endpoint> as
// the app's code asks. Run: java stubs/server/FaucetServer.java PORT [NEWEST_VERSION_CODE]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaucetServer {
    static final long WAIT_MILLIS = 30 * 60 * 1000;
    static final long REFERAL_BONUS = 300000;
    static final String NONE = "null";

    static class User {
        String uid, name, email, walletAddress = "Not Update", referalCode = NONE;
        long satoshi, waitUntil;
        int requestCount;
        boolean usedReferal;
        final List<String> transactions = new ArrayList<>();

        void credit(String type, long amount) {
            satoshi += amount;
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            transactions.add("{\"type\":" + quote(type) + ",\"satoshi\":\"" + amount + "\",\"date\":" + quote(date) + "}");
        }

        boolean waiting() {
            return waitUntil > System.currentTimeMillis();
        }
    }

    final Map<String, User> users = new HashMap<>();
    final int version;
    final SecureRandom random = new SecureRandom();

    FaucetServer(int version) {
        this.version = version;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        FaucetServer faucet = new FaucetServer(args.length > 1 ? Integer.parseInt(args[1]) : 11);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android/", faucet::handle);
        server.start();
        System.out.println("faucet server on http://127.0.0.1:" + port + "/android/");
    }

    void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/android/".length());
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String answer;
        int status = 200;
        synchronized (this) {
            try {
                answer = answer(endpoint, form);
            } catch (IllegalArgumentException e) {
                status = 400;
                answer = e.getMessage();
            }
        }
        System.out.println(endpoint + " " + form + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    String answer(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "register.php":
                return register(field(form, "name"), field(form, "email"));
            case "version.php":
                return String.valueOf(version);
        }
        User user = users.get(field(form, "uid"));
        if (user == null) {
            throw new IllegalArgumentException("unknown user");
        }
        switch (endpoint) {
            case "ReferalCode.php":
                return referal(user, field(form, "code"));
            case "update_wallet_address.php":
                String address = field(form, "walletaddress");
                for (User other : users.values()) {
                    if (other != user && address.equals(other.walletAddress)) {
                        return "all";
                    }
                }
                user.walletAddress = address;
                return "add";
            case "CheckTime2.php":
                return user.waiting() ? "no" : "yes";
            case "update_satoshi2.php":
                return claim(user, field(form, "satoshi"));
            case "GenerateReferalCode.php":
                return referalCode(user);
            case "transactions.php":
                return "[" + String.join(",", user.transactions) + "]";
            default:
                throw new IllegalArgumentException("unknown endpoint " + endpoint);
        }
    }

    String register(String name, String email) {
        User user = null;
        for (User known : users.values()) {
            if (known.email.equalsIgnoreCase(email)) {
                user = known;
            }
        }
        if (user == null) {
            user = new User();
            user.uid = String.valueOf(users.size() + 1);
            user.name = name;
            user.email = email;
            users.put(user.uid, user);
        }
        return "[{\"uid\":" + quote(user.uid) + ",\"satoshi\":\"" + user.satoshi + "\",\"walletAddress\":"
                + quote(user.walletAddress) + ",\"referalCode\":" + quote(user.referalCode) + "}]";
    }

    String referal(User user, String code) {
        for (User owner : users.values()) {
            if (owner != user && owner.referalCode.equals(code) && !code.equals(NONE) && !user.usedReferal) {
                user.usedReferal = true;
                user.credit("referal", REFERAL_BONUS);
                return String.valueOf(user.satoshi);
            }
        }
        return "invalid";
    }

    String claim(User user, String satoshi) {
        long amount;
        try {
            amount = Long.parseLong(satoshi);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("satoshi is no number");
        }
        if (user.waiting()) {
            return "no";
        }
        if (user.requestCount >= 2) {
            user.requestCount = 0;
        }
        user.requestCount++;
        user.credit("claim", amount);
        if (user.requestCount == 2) {
            user.waitUntil = System.currentTimeMillis() + WAIT_MILLIS;
        }
        return "[{\"requestCount\":\"" + user.requestCount + "\",\"satoshi\":\"" + user.satoshi + "\"}]";
    }

    String referalCode(User user) {
        while (user.referalCode.equals(NONE)) {
            String code = "DOGE" + Integer.toString(100000 + random.nextInt(900000));
            boolean taken = false;
            for (User other : users.values()) {
                taken |= other.referalCode.equals(code);
            }
            if (!taken) {
                user.referalCode = code;
            }
        }
        return user.referalCode;
    }

    static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
