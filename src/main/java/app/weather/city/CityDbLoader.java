/*
 * Installs the bundled city database. ensureCityDatabase copies the zip asset into the directory
 * of the app's "city" database path, then unzip extracts it over that path and the stored version
 * is set to 1. The version is written only after unzip returns, so a failed extraction leaves the
 * check failing and the copy and extraction run again on the next call.
 */
package app.weather.city;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import app.citydb.CityDbHelper;
import settings.AppSettings;
import app.util3.AssetCopier;

public class CityDbLoader {

  public static void ensureCityDatabase(Context context) {

    AppSettings settings = new AppSettings(context);
    // getDatabasePath only resolves a path and the file may not exist yet; its parent directory is
    // where both the zip and the database are written.
    File target = context.getApplicationContext().getDatabasePath("city");

    // Runs when the database file is missing or the stored version is below 1, so version 0 with
    // an existing file still triggers a fresh copy.
    if (!new File(target.getPath()).exists() || settings.getCityDbVersion() < 1) {
      try {
        AssetCopier.copyAssetFile(context, target.getParent() + "/", zipFileName);
      } catch (IOException e) {
        e.printStackTrace();
      }
      File city = new File(target.getParent() + "/" + zipFileName);
      try {
        unzip(city, target.getParent() + "/");
        settings.setCityDbVersion(1);
      } catch (ZipException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * destDir must end with a separator because the output path is built by concatenation; each
   * entry reopens the same file with a truncating FileOutputStream, so the file ends up holding
   * the last entry's bytes.
   */
  public static void unzip(File sourceZip, String destDir) throws IOException {
    // 如果目标目录不存在，则创建
    File destDirFile = new File(destDir);
    if (!destDirFile.exists()) {
      destDirFile.mkdirs();
    }

    ZipFile zipFile = new ZipFile(sourceZip);
    Enumeration<? extends ZipEntry> entries = zipFile.entries();
    while (entries.hasMoreElements()) {
      InputStream in = zipFile.getInputStream(entries.nextElement());

      // 所有条目都写入同一个数据库文件
      String outPath = destDir + "city";
      // 判断路径是否存在,不存在则创建文件路径
      String filePath = new String(outPath.getBytes("8859_1"), "GB2312");
      File file = new File(filePath);
      if (!file.exists()) {
        File parent = file.getParentFile();
        if(!parent.exists()){
          parent.mkdirs();
        }
        file.createNewFile();
      }
      OutputStream out = new FileOutputStream(file);
      byte[] buf1 = new byte[1024];
      int len;
      // Copies in 1024-byte chunks; the loop stops when read returns -1 at the end of the entry,
      // and also on a 0 return.
      while ((len = in.read(buf1)) > 0) {
        out.write(buf1, 0, len);
      }
      in.close();
      out.close();
    }
    zipFile.close();

  }

  /**
   * Names both the asset that is copied and the zip file written beside the database, so the two
   * must match.
   */
  public static String zipFileName = "City.zip";
}
