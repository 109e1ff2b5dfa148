// Stand-in for the bank-rate web API that AppConfig.getBankApiUrl names (GET bank10?bankCode=CODE), serving rates.tsv on 127.0.0.1.
package bankrate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers GET /bank10?bankCode=CODE with the bank's rows of stubs/bankrate/rates.tsv (read relative
 * to the working directory, the repository root) in the shape Currency.parseRateList reads, stamped
 * with the day and time of the answer. An unknown or missing bank code gets an error answer without
 * a rate list. Run: java stubs/bankrate/BankRateServer.java PORT
 */
public class BankRateServer {

    private static final String[] COLUMNS = {"name", "chao_in", "hui_in", "chao_out", "mid_price", "zhesuan"};

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("bank-rate stand-in at http://127.0.0.1:" + port + "/bank10?bankCode=BOC");
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) and returns the bound port.
     */
    public static synchronized int start(int port) throws IOException {
        // Reads rates.tsv once per start, before the old server stops, so every answer repeats
        // those fixed rows until start runs again, and a missing file throws while any running
        // server keeps serving.
        Map<String, List<String[]>> table = loadTable();
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/bank10", exchange -> answer(exchange, table));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Rows by bank code, in file order: code, then the COLUMNS.
     */
    private static Map<String, List<String[]>> loadTable() throws IOException {
        Map<String, List<String[]>> table = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs/bankrate/rates.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            table.computeIfAbsent(cells[0], k -> new ArrayList<>())
                    .add(Arrays.copyOfRange(cells, 1, cells.length));
        }
        return table;
    }

    private static void answer(HttpExchange exchange, Map<String, List<String[]>> table) throws IOException {
        String bankCode = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("bankCode=")) {
                    bankCode = URLDecoder.decode(pair.substring(9), "UTF-8");
                }
            }
        }
        List<String[]> rows = bankCode == null ? null : table.get(bankCode);
        StringBuilder json = new StringBuilder();
        if (rows == null) {
            String error = "unknown bankCode: " + bankCode;
            json.append("{\"showapi_res_code\":-1,\"showapi_res_error\":").append(quote(error))
                    .append(",\"showapi_res_body\":{\"ret_code\":\"-1\",\"remark\":").append(quote(error)).append("}}");
        } else {
            Date now = new Date();
            json.append("{\"showapi_res_code\":0,\"showapi_res_error\":\"\",\"showapi_res_body\":{")
                    .append("\"day\":").append(quote(new SimpleDateFormat("yyyy-MM-dd").format(now)))
                    .append(",\"time\":").append(quote(new SimpleDateFormat("HH:mm:ss").format(now)))
                    .append(",\"listSize\":").append(quote(String.valueOf(rows.size())))
                    .append(",\"name\":").append(quote(bankCode))
                    .append(",\"ret_code\":\"0\",\"codeList\":[");
            for (int i = 0; i < rows.size(); i++) {
                String[] row = rows.get(i);
                json.append(i == 0 ? "{" : ",{").append("\"code\":").append(quote(row[0]));
                for (int c = 0; c < COLUMNS.length; c++) {
                    json.append(",\"").append(COLUMNS[c]).append("\":").append(quote(row[c + 1]));
                }
                json.append("}");
            }
            json.append("]}}");
        }
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
