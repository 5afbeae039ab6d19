/*
 * Pairs a mediaType code, which MediaAdapter switches on, with its files.
 */
package app.model;

import java.io.File;
import java.util.List;

public class FileList {
    public int mediaType;
    public List<File> files;
}
