/*
 * Makes sure a SQLite file named Huangli exists in the app's database directory and opens it
 * read-write. The constructor runs the preparation, so every new helper checks the disk. If the
 * work is needed, it copies huangli.zip from the assets, extracts it, and records version 1 in the
 * "db_ver" SharedPreferences. openDatabase then opens the extracted file.
 */
package app.almanac;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class AlmanacDatabaseHelper {

    /**
     * Holds the handle from the last openDatabase call so that close() can release it.
     */
    public SQLiteDatabase database;
    public Context context;
    public String assetName = "huangli.zip";
    public String databaseDir = "/data/data/com.u.weather/databases/";
    public String targetDir = "/data/data/com.u.weather/databases/";
    public String zipFileName = "huangli.zip";


    public AlmanacDatabaseHelper(Context context) {
        this.context = context;
        // Both directories become the parent of the platform path for a database named Huangli,
        // plus a trailing slash, replacing the field defaults. The zip and the database therefore
        // sit side by side.
        databaseDir = targetDir = context.getDatabasePath("Huangli").getParent() + "/";
        prepareDatabase();
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

    public final void prepareDatabase() {
        String targetFile = targetDir + zipFileName;
        File f = new File(targetFile);
        // With no stored value, getDbVersion reports 1. So a missing zip file triggers the copy,
        // and so does a stored version below 1.
        if (!f.exists() || getDbVersion() < 1) {
            // step1. 从assets目录复制文件到databases目录
            try {
                // A failed copy is only printed. The unzip below still runs, and ZipFile fails on
                // a missing or unreadable archive, which is caught in turn.
                copyAssetsToDisk();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // step2. 解压文件
            File sourceDb = new File(targetFile);
            try {
                unzip(sourceDb, targetDir);
                // The version is recorded only after unzip returns without throwing.
                saveDbVersion(1);
            } catch (ZipException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 从assets目录复制文件到databases目录
    public final void copyAssetsToDisk() throws IOException {
        String targetFile = databaseDir + zipFileName;

        // 创建目录
        File dir = new File(databaseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(targetFile);
        if (!file.exists())
            file.createNewFile();
        // The asset is streamed in 1 KB chunks, and FileOutputStream truncates any earlier copy at
        // this path.
        InputStream myInput = context.getAssets().open(assetName);
        OutputStream myOutput = new FileOutputStream(targetFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public final int getDbVersion() {
        SharedPreferences sp = context.getSharedPreferences("db_ver", Context.MODE_PRIVATE);
        return sp.getInt("version", 1);
    }

    public SQLiteDatabase openDatabase() {
        // This is the same path unzip writes to. An open failure yields null, which AlmanacDao
        // checks before querying.
        String dbPath = targetDir + "Huangli";
        try {
            database = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            database = null;
        }
        return database;
    }

    public final void saveDbVersion(int v) {
        SharedPreferences sp = context.getSharedPreferences("db_ver", Context.MODE_PRIVATE);
        sp.edit().putInt("version", v).commit();
    }

    public final void unzip(File zipFile, String descDir) throws IOException {

        File pathFile = new File(descDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        ZipFile zip = new ZipFile(zipFile);
        for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            InputStream in = zip.getInputStream(entry);

            // Every entry is written to descDir/Huangli whatever the entry's own name, each one
            // replacing the previous one.
            String outPath = (descDir + File.separator + "Huangli");
            // The path's bytes are taken as ISO-8859-1 and decoded again as GB2312 before the File
            // is built.
            String filePath = new String(outPath.getBytes("8859_1"), "GB2312");
            File file = new File(filePath);

            if (!file.exists()) {
                File parentFile = file.getParentFile();
                //not exist create file structure.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            }

            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        }

        zip.close();
    }

}
