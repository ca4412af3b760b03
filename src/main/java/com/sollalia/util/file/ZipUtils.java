package com.sollalia.util.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts zip files, refusing entries that would land outside the target folder
 * ({@link InvalidZipEntryException}) and archives that expand beyond the limits
 * ({@link ZipBombException}): number of entries, total uncompressed size and, for each entry, the
 * ratio of uncompressed to compressed size.
 */
public final class ZipUtils {

    private static final int MAX_ENTRIES = 10_000;
    private static final long MAX_TOTAL_SIZE = 1024L * 1024 * 1024;
    private static final double MAX_RATIO = 100;

    private ZipUtils() {
    }

    /**
     * Extracts every entry of zip under targetDir and returns the files written. The limits are
     * checked while the data is read, so a lying header does not help.
     */
    public static List<File> unzip(File zip, File targetDir) throws IOException {
        final Path target = targetDir.toPath().toAbsolutePath().normalize();
        final List<File> files = new ArrayList<>();
        long totalSize = 0;
        int entries = 0;
        try (ZipFile zipFile = new ZipFile(zip)) {
            final Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            final byte[] buffer = new byte[8192];
            while (zipEntries.hasMoreElements()) {
                final ZipEntry entry = zipEntries.nextElement();
                if (++entries > MAX_ENTRIES) {
                    throw new ZipBombException(ZipBombException.ZIP_BOMB_MESSAGE_ENTRIES);
                }
                final Path destination = target.resolve(entry.getName()).normalize();
                if (entry.getName().isEmpty() || !destination.startsWith(target) || destination.equals(target)) {
                    throw new InvalidZipEntryException("Invalid zip entry: '" + entry.getName() + "'");
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(destination);
                    continue;
                }
                Files.createDirectories(destination.getParent());
                final long compressedSize = Math.max(1, entry.getCompressedSize());
                long entrySize = 0;
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = Files.newOutputStream(destination)) {
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        entrySize += n;
                        totalSize += n;
                        if (totalSize > MAX_TOTAL_SIZE) {
                            throw new ZipBombException(ZipBombException.ZIP_BOMB_MESSAGE_SIZE);
                        }
                        if ((double) entrySize / compressedSize > MAX_RATIO) {
                            throw new ZipBombException(ZipBombException.ZIP_BOMB_MESSAGE_RATIO);
                        }
                        out.write(buffer, 0, n);
                    }
                }
                files.add(destination.toFile());
            }
        }
        return files;
    }
}
