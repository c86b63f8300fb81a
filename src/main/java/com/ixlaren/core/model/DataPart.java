package com.ixlaren.core.model;

/**
 * One file part of a multipart upload: the file name sent with the part and its bytes. The
 * content may be null when the file could not be read; the part is then sent empty.
 */
public class DataPart {

    private String fileName;
    private byte[] content;

    public DataPart(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }
}
