package ioddrepository;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A stand-in for the online IODD repository that IODDFinderRepository and IODDFinderVersionsTask
 * call: an HTTP server on 127.0.0.1 serving a folder of IODD zip files (main IODD XML, its
 * language documents "...-xx.xml" and images). Every answer is computed from the zips and the
 * request; the zips are read again for each request.
 *
 *   GET /api/drivers?vendorId=V[&deviceId=D][&allVersions=true][&size=N&page=P]&sort=productName
 *       {"content":[...]}: one entry per product variant of each IODD of vendor V (and device D),
 *       sorted by product name; without allVersions only each device's newest document; page P
 *       of N entries when size is given
 *   GET /api/vendors/V/iodds/I/files/zip
 *       the zip whose ioddId is I: its place in the folder's zips sorted by file name, from 1
 *
 * An entry's fields come from the zip's main IODD: DeviceIdentity (vendorId, vendorName,
 * deviceId), the variant's name text (productName), DocumentInfo (version as versionString,
 * releaseDate as uploadDate in epoch ms) and ProfileRevision (ioLinkRev).
 *
 * Run: java -cp target/test-classes ioddrepository.IoddRepositoryServer ZIP_FOLDER PORT
 */
public class IoddRepositoryServer {

    private static final Pattern ZIP_PATH = Pattern.compile("/api/vendors/(\\d+)/iodds/(\\d+)/files/zip");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("IODD repository stand-in at http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * Port 0 takes a free port; the server's address tells which.
     */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> {
            try {
                answer(exchange, folder);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File folder) throws Exception {
        List<Entry> entries = read(folder);
        String path = exchange.getRequestURI().getPath();
        Matcher zip = ZIP_PATH.matcher(path);
        if (zip.matches()) {
            for (Entry entry : entries) {
                if (entry.vendorId == Long.parseLong(zip.group(1)) && entry.ioddId == Long.parseLong(zip.group(2))) {
                    send(exchange, 200, "application/zip", Files.readAllBytes(entry.zip.toPath()));
                    return;
                }
            }
        } else if (path.equals("/api/drivers")) {
            Map<String, String> query = new HashMap<>();
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            List<Entry> found = new ArrayList<>();
            for (Entry entry : entries) {
                if (String.valueOf(entry.vendorId).equals(query.get("vendorId"))
                        && (!query.containsKey("deviceId") || String.valueOf(entry.deviceId).equals(query.get("deviceId")))
                        && ("true".equals(query.get("allVersions")) || entry.uploadDate == newest(entries, entry))) {
                    found.add(entry);
                }
            }
            found.sort(Comparator.comparing((Entry entry) -> entry.productName).thenComparing(entry -> entry.ioddId));
            if (query.containsKey("size")) {
                int size = Integer.parseInt(query.get("size"));
                int from = Math.min(found.size(), size * Integer.parseInt(query.getOrDefault("page", "0")));
                found = found.subList(from, Math.min(found.size(), from + size));
            }
            StringBuilder json = new StringBuilder("{\"content\":[");
            for (Entry entry : found) {
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append(entry.json());
            }
            send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static long newest(List<Entry> entries, Entry of) {
        long newest = 0;
        for (Entry entry : entries) {
            if (entry.vendorId == of.vendorId && entry.deviceId == of.deviceId) {
                newest = Math.max(newest, entry.uploadDate);
            }
        }
        return newest;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * One entry per product variant of each zip's main IODD: the XML entry that is not a language
     * document "...-xx.xml".
     */
    private static List<Entry> read(File folder) throws Exception {
        File[] zips = folder.listFiles((dir, name) -> name.endsWith(".zip"));
        Arrays.sort(zips);
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < zips.length; i++) {
            try (ZipFile zipFile = new ZipFile(zips[i])) {
                ZipEntry main = zipFile.stream()
                        .filter(e -> e.getName().endsWith(".xml") && !e.getName().matches(".*-[a-zA-Z]{2}\\.xml"))
                        .findFirst().get();
                Document iodd = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(zipFile.getInputStream(main));
                Element identity = first(iodd.getDocumentElement(), "DeviceIdentity");
                Element documentInfo = first(iodd.getDocumentElement(), "DocumentInfo");
                NodeList variants = identity.getElementsByTagName("DeviceVariant");
                for (int v = 0; v < variants.getLength(); v++) {
                    Entry entry = new Entry();
                    entry.zip = zips[i];
                    entry.ioddId = i + 1;
                    entry.vendorId = Long.parseLong(identity.getAttribute("vendorId"));
                    entry.vendorName = identity.getAttribute("vendorName");
                    entry.deviceId = Long.parseLong(identity.getAttribute("deviceId"));
                    // The variant's first child is its name: Name (1.1) or ProductName (1.0.1)
                    entry.productName = text(iodd, firstChild((Element) variants.item(v)).getAttribute("textId"));
                    entry.versionString = documentInfo.getAttribute("version");
                    entry.uploadDate = LocalDate.parse(documentInfo.getAttribute("releaseDate")).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
                    entry.ioLinkRev = first(iodd.getDocumentElement(), "ProfileRevision").getTextContent().trim();
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    private static Element first(Element parent, String tag) {
        return (Element) parent.getElementsByTagName(tag).item(0);
    }

    private static Element firstChild(Element parent) {
        for (int i = 0; i < parent.getChildNodes().getLength(); i++) {
            if (parent.getChildNodes().item(i) instanceof Element) {
                return (Element) parent.getChildNodes().item(i);
            }
        }
        return null;
    }

    /**
     * The text of the primary language with that id.
     */
    private static String text(Document iodd, String textId) {
        NodeList texts = first(iodd.getDocumentElement(), "PrimaryLanguage").getElementsByTagName("Text");
        for (int i = 0; i < texts.getLength(); i++) {
            if (((Element) texts.item(i)).getAttribute("id").equals(textId)) {
                return ((Element) texts.item(i)).getAttribute("value");
            }
        }
        return textId;
    }

    private static class Entry {
        File zip;
        long ioddId;
        long vendorId;
        String vendorName;
        long deviceId;
        String productName;
        String versionString;
        long uploadDate;
        String ioLinkRev;

        String json() {
            return "{\"vendorId\":" + vendorId + ",\"vendorName\":" + quote(vendorName) + ",\"deviceId\":" + deviceId
                    + ",\"productName\":" + quote(productName) + ",\"versionString\":" + quote(versionString)
                    + ",\"ioLinkRev\":" + quote(ioLinkRev) + ",\"uploadDate\":" + uploadDate + ",\"ioddId\":" + ioddId + "}";
        }

        private static String quote(String value) {
            return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        }
    }
}
