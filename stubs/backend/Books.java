/*
 * Stand-in backend (stands for the book files the reader downloads from the file CDN). Each
 * catalogue version is assembled at start from the folders listed in its "sources" (later folders
 * overlay earlier ones) into one zip: a GT book (structure.json, metas.json, pages/, images/) for
 * the MEF formats, or an EPUB (mimetype stored first, META-INF/container.xml, OPF, nav) for EPUB.
 * Text files get {{projectVersionId}}, {{projectId}}, {{version}} and {{exportDate}} filled in; a
 * file "x.png.solid" holding "width height rrggbb" becomes a solid-colour PNG "x.png".
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Books {
    private Books() {}

    static void buildAll(State st) throws IOException {
        for (State.Version v : st.versions.values()) build(st, v);
    }

    private static void build(State st, State.Version v) throws IOException {
        Map<String, byte[]> files = new TreeMap<>();
        for (String src : v.sources) {
            Path root = st.dataDir.resolve(src);
            if (!Files.isDirectory(root)) throw new IOException("missing book source " + root);
            List<Path> all;
            try (Stream<Path> s = Files.walk(root)) {
                all = s.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path f : all) {
                String rel = root.relativize(f).toString().replace('\\', '/');
                byte[] bytes = Files.readAllBytes(f);
                if (rel.endsWith(".solid")) {
                    String[] spec = new String(bytes, StandardCharsets.UTF_8).trim().split("\\s+");
                    files.put(rel.substring(0, rel.length() - ".solid".length()),
                            png(Integer.parseInt(spec[0]), Integer.parseInt(spec[1]), spec[2]));
                } else if (isText(rel)) {
                    files.put(rel, fill(new String(bytes, StandardCharsets.UTF_8), v).getBytes(StandardCharsets.UTF_8));
                } else {
                    files.put(rel, bytes);
                }
            }
        }
        long unzipped = 0;
        for (byte[] b : files.values()) unzipped += b.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            List<String> order = new ArrayList<>(files.keySet());
            if (order.remove("mimetype")) {             // EPUB: "mimetype" first and uncompressed
                byte[] m = files.get("mimetype");
                ZipEntry e = new ZipEntry("mimetype");
                e.setMethod(ZipEntry.STORED);
                e.setSize(m.length);
                e.setCompressedSize(m.length);
                CRC32 crc = new CRC32();
                crc.update(m);
                e.setCrc(crc.getValue());
                zip.putNextEntry(e);
                zip.write(m);
                zip.closeEntry();
            }
            for (String name : order) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(files.get(name));
                zip.closeEntry();
            }
        }
        v.file = out.toByteArray();
        v.unzippedSize = unzipped;
    }

    private static boolean isText(String name) {
        return name.matches(".*\\.(json|html|xhtml|htm|opf|xml|css|ncx|txt)$") || name.equals("mimetype");
    }

    private static String fill(String text, State.Version v) {
        SimpleDateFormat gtDate = new SimpleDateFormat("MM/dd/yyyy - HH:mm");  // the GT structure's export_date form
        gtDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        return text.replace("{{projectVersionId}}", v.id)
                .replace("{{projectId}}", v.project.projectId)
                .replace("{{version}}", Integer.toString(v.version))
                .replace("{{exportDate}}", gtDate.format(new Date(v.exportAt)))
                .replace("{{exportIso}}", Json.iso(v.exportAt));
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, String rrggbb) {
        int rgb = Integer.parseInt(rrggbb.replace("#", ""), 16);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);                             // filter type "none"
                for (int x = 0; x < width; x++) {
                    raw.write((rgb >> 16) & 0xff);
                    raw.write((rgb >> 8) & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(Deflater.BEST_COMPRESSION))) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
