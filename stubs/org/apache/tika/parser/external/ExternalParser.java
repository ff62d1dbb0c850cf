// Stand-in: parser library external parser.
package org.apache.tika.parser.external;

import java.io.IOException;
import java.io.InputStream;

public class ExternalParser {

    public static void a(InputStream stream) {
        byte[] buffer = new byte[4096];
        try (stream) {
            while (stream.read(buffer) != -1) {
            }
        } catch (IOException e) {
        }
    }
}
