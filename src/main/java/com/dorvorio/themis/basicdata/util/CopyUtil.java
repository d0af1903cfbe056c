/*
 * Makes deep copies by writing an object to an in-memory Java serialization stream and reading it
 * back.
 */
package com.dorvorio.themis.basicdata.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 对象复制工具类
 */
public class CopyUtil {

    /**
     * 通过序列化深度复制对象
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deepClone(T source) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Every object reachable from source must be Serializable, or writeObject throws
        // NotSerializableException; closing the stream here flushes its buffer before toByteArray
        // reads the bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(source);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }
}
