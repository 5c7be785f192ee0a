/*
 * Writes a file, or the contents of a directory, into a single zip archive with a CRC32-checked
 * output stream. The public path-based and File-based entry points check the source and open the
 * stream. They then hand each file to a private recursive writer, which adds one entry per regular
 * file. Entries are named by file name alone, so the directory structure is flattened into one
 * level.
 */
package com.zalrerex.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩解压文件
 */

public class ZipUtils {

    public void unZip(){

    }

    /**
     * 将文件进行归档
     * @param srcPath   归档文件路径
     * @param desPath   最终生成文件路径，包含文件名
     * @throws FileNotFoundException
     */
    public static void zipFile(String srcPath, String desPath) throws FileNotFoundException {
        // Both paths are wrapped as File objects with no checks of their own; the File overload
        // does the validation.
        zipFile(new File(srcPath),new File(desPath));
    }

    /**
     * 将文件进行归档，目录下名称含 zip 的文件会被跳过
     * @param srcFile  归档文件
     * @param desFile  最终生成文件
     * @throws FileNotFoundException
     */
    public static void zipFile(File srcFile,File desFile) throws FileNotFoundException {
        // Rejects a null or missing source, and also a directory whose length() reports 0, by
        // throwing instead of writing an empty archive.
        if(srcFile==null||!srcFile.exists() || (srcFile.isDirectory() && srcFile.length() == 0)){
            throw new FileNotFoundException("src file is not found");
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(desFile),new CRC32()));
            if(srcFile.isDirectory()){
                File[] files = srcFile.listFiles();
                // If the directory listing fails, the method returns early and the finally block
                // still closes the empty archive.
                if(files==null)return;
                for(int i = 0;i<files.length;i++){
                    File f = files[i];
                    // Only top-level children whose names contain "zip" are skipped, which keeps
                    // an archive written into the same folder out of itself; deeper files are not
                    // filtered.
                    if(!f.getName().contains("zip"))
                        zipFile(zos,f);
                }
            }else{
                zipFile(zos,srcFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }finally {
            if(zos!=null){
                try {
                    // Closing the stream finishes the archive, so it must run even when writing
                    // failed partway.
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void zipFile(ZipOutputStream zos,File file) {
        // Silently ignores a null or missing file and a directory whose length reports zero.
        if(file==null||!file.exists() || (file.isDirectory() && file.length() == 0))return;
        if(file.isDirectory()){
            File[] files = file.listFiles();
            if(files!=null)
                for(int i =0;i<files.length;i++){
                    zipFile(zos,files[i]);
                }
        }else{
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(file), 1024);
                int count;
                int BUFFER = 1024;
                byte data[] = new byte[BUFFER];
                // Only the base name is used, so two files with the same name in different
                // subfolders make putNextEntry throw, and that exception is caught and printed
                // below.
                ZipEntry entry = new ZipEntry(file.getName());
                zos.putNextEntry(entry);
                // Copies the file in 1024-byte chunks until read returns -1 at end of file.
                while ((count = in.read(data)) != -1) {
                    zos.write(data, 0, count);
                }
                zos.flush();
                zos.closeEntry();
            } catch (IOException e) {
                // An I/O failure on one file is printed and swallowed, so the caller goes on with
                // the remaining files.
                e.printStackTrace();
            }finally {
                if(in!=null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

}
