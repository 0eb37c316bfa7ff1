/*
 * Copies a jar entry by entry into a new jar and renames the relocated IntelliJ package on the
 * way. Class files pass through an ASM ClassRemapper that rewrites type names and string
 * constants. Files under META-INF/services get the same rewrite as plain UTF-8 text. Every other
 * entry is copied byte for byte. The static map method is the one renaming rule, and both paths
 * use it.
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step: rewrites the kotlin-android-extensions compiler plugin, published for
 * kotlin-compiler-embeddable, so that it loads into the plain kotlin-compiler that
 * kotlin-maven-plugin runs. Usage: Unrelocate in.jar out.jar
 */
public class Unrelocate {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/";
    static final String TO = "com/intellij/";

    static String map(String value) {
        // Replaces the slash form and then the dot form, so internal names and dotted class names
        // in strings both change; for example "org.jetbrains.kotlin.com.intellij.psi.PsiFile"
        // becomes "com.intellij.psi.PsiFile".
        return value.replace(FROM, TO).replace(FROM.replace('/', '.'), TO.replace('/', '.'));
    }

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return Unrelocate.map(internalName);
            }

            @Override
            public Object mapValue(Object value) {
                // String constants such as class names used by reflection are renamed too; any
                // other constant is handled by the default mapping.
                return value instanceof String ? Unrelocate.map((String) value) : super.mapValue(value);
            }
        };
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Paths.get(args[1])))) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] bytes;
                try (InputStream stream = in.getInputStream(entry)) {
                    bytes = stream.readAllBytes();
                }
                if (entry.getName().endsWith(".class")) {
                    // With flags 0, the reader's frames and max sizes are written back unchanged
                    // rather than recomputed, and renaming leaves the bytecode's shape as it was.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                } else if (entry.getName().startsWith("META-INF/services/")) {
                    bytes = map(new String(bytes, "UTF-8")).getBytes("UTF-8");
                }
                // A new ZipEntry carries only the name, so size, CRC and compressed size are
                // worked out for the rewritten bytes instead of copied from the input entry.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
