/*
 * Makes a deep copy by writing the object to an in-memory byte array with ObjectOutputStream and
 * reading it back with ObjectInputStream, so every object in the graph must be Serializable. On
 * any failure the stack trace is printed and null is returned, which looks the same to the caller
 * as copying null.
 */
package com.rennorex.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 通过序列化操作拷贝实现深拷贝
 * 复制的对象必须实现Serializable
 *
 */
public class BeanCopyUtils {
    @SuppressWarnings("unchecked")
    public static <T> T copy(T data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        T ret = null;
        ObjectInputStream ois = null;
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            // Flushing pushes buffered block data into baos; without it, toByteArray could return
            // an incomplete stream and readObject would fail.
            oos.flush();
            ois = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
            ret = (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so an error closing one still lets the other
            // close.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
