/*
 * Derives a string that identifies the app's signing key. It takes the public key of the first
 * package signature or, failing that, the key shared by the certificates of every non-META-INF
 * entry in the installed APK. The key is Base64 encoded, stripped of line breaks and passed
 * through StringEncoder. getSignatureHash caches a non-empty result in a static field. Errors are
 * logged instead of thrown, and an empty string means no key was found.
 */
package app.signing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class SigningKeyHelper {
  /**
   * Public and mutable; a null or empty value makes getSignatureHash compute the hash again.
   */
  public static String cachedSignatureHash = null;

  public static String getSignatureHash(Context context) {
    try {
      // An empty result is never treated as cached, so a failed lookup is retried on the next
      // call.
      if (!TextUtils.isEmpty(cachedSignatureHash)) {
        return cachedSignatureHash;
      } else {
        String packageName = context.getPackageName();

        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
          packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Throwable e) {
          ErrorLogger.logError(e);
        }
        // Returns an empty string without touching the cache when package info cannot be read.
        if (packageInfo == null) {
          return "";
        }

        cachedSignatureHash =
            computeSignatureHash(packageInfo, packageInfo.applicationInfo.sourceDir);
        return cachedSignatureHash;
      }
    } catch (Throwable e) {
      ErrorLogger.logError(e);
    }
    // Reached only when something above threw; returns whatever is cached, which is null if
    // nothing was ever stored.
    return cachedSignatureHash;
  }

  public static String computeSignatureHash(PackageInfo packageInfo, String sourceApkPath) {
    PublicKey publicKey = null;
    // Only the first signature is used; when it is missing or its certificate cannot be parsed,
    // the key comes from scanning the APK at the given path.
    if (packageInfo != null
        && packageInfo.signatures != null
        && packageInfo.signatures.length > 0) {
      Signature signature = packageInfo.signatures[0];
      if (signature != null) {
        try {
          publicKey = publicKeyOf(signature);
        } catch (Throwable e) {
          ErrorLogger.logError(e);
        }
      }
    }

    if (publicKey == null) {
      publicKey = publicKeyFromApk(sourceApkPath);
    }

    String signature = "";
    // No key, or a key without an encoded form, yields an empty string.
    if (publicKey != null) {
      byte[] publicKeyEncoded = publicKey.getEncoded();
      if (publicKeyEncoded != null) {
        // The DEFAULT flag wraps the output into lines, so line breaks must be removed before
        // encoding.
        final String base64PublicKey = Base64.encodeToString(publicKeyEncoded, Base64.DEFAULT);
        signature =
            StringEncoder.encode(
                base64PublicKey.replace("\n", "").replace("\r", "")); // remove newline characters
      }
    }
    return signature;
  }

  private static PublicKey publicKeyOf(Signature signature) {
    return cert(signature).getPublicKey();
  }

  /**
   * Parses the signature bytes as an X.509 certificate; any failure is rethrown unchecked, and
   * computeSignatureHash catches and logs it.
   */
  private static Certificate cert(Signature signature) {
    final CertificateFactory certFactory;
    try {
      certFactory = CertificateFactory.getInstance("X.509");
      final ByteArrayInputStream bais = new ByteArrayInputStream(signature.toByteArray());
      final Certificate cert = certFactory.generateCertificate(bais);
      try {
        bais.close();
      } catch (Throwable e) {
        ErrorLogger.logError(e);
      }
      return cert;

    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The cast to the inferred type lets a checked exception escape without a throws clause; the
   * declared return type only lets callers write throw before the call, since it never returns
   * normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
    throw (T) ex;
  }

  /**
   * Returns null for an empty path, for any entry without certificates, or when entries disagree
   * on their certificate set. Otherwise it returns the public key of the first certificate of the
   * first entry checked.
   */
  private static PublicKey publicKeyFromApk(String sourceApkPath) {
    try {
      if (TextUtils.isEmpty(sourceApkPath)) {
        return null;
      }
      // One buffer is reused to read every entry.
      byte[] readBuffer = new byte[8192];
      Certificate[] certs = null;
      JarFile jarFile = null;
      try {
        jarFile = new JarFile(sourceApkPath);
        final Enumeration<JarEntry> e = jarFile.entries();
        while (e.hasMoreElements()) {
          final JarEntry entry = e.nextElement();
          if (entry.isDirectory()) {
            continue;
          }
          String name = entry.getName();
          // Entries under META-INF are skipped; only the other files are compared.
          if (name.startsWith("META-INF/")) {
            continue;
          }

          Certificate[] localCerts = readCertificates(jarFile, entry, readBuffer);
          if (localCerts == null || localCerts.length <= 0) {
            jarFile.close();
            return null;
          }

          if (certs == null) {
            certs = localCerts;
          } else {
            // every entry must be signed by the same set of certificates
            for (int i = 0; i < certs.length; i++) {
              boolean found = false;
              for (int j = 0; j < localCerts.length; j++) {
                if (certs[i] != null && certs[i].equals(localCerts[j])) {
                  found = true;
                  break;
                }
              }
              // The length check rejects sets that contain extra certificates, while order is
              // ignored. For example, if the first set is {A} and a later set is {A,B}, A is
              // found, but the lengths 1 and 2 differ, so the result is null.
              if (!found || certs.length != localCerts.length) {
                jarFile.close();
                return null;
              }
            }
          }
        }
      } finally {
        if (jarFile != null) {
          try {
            jarFile.close();
          } catch (Throwable e1) {
            ErrorLogger.logError(e1);
          }
        }
      }

      // An APK with only directories or META-INF entries leaves certs null and returns null here.
      if (certs != null && certs.length > 0) {
        return certs[0].getPublicKey();
      }
    } catch (Throwable e) {
      ErrorLogger.logError(e);
    }
    return null;
  }

  /**
   * Drains the entry through the shared buffer. If reading fails, it returns an empty array, which
   * publicKeyFromApk treats as an unsigned entry.
   */
  private static Certificate[] readCertificates(
      JarFile jarFile, JarEntry jarEntry, byte[] readBuffer) {
    InputStream is = null;
    try {
      is = new BufferedInputStream(jarFile.getInputStream(jarEntry));
      while (is.read(readBuffer, 0, readBuffer.length) != -1) {
        // the entry must be read fully before its certificates are available
      }

      return jarEntry != null ? jarEntry.getCertificates() : new Certificate[] {};
    } catch (Throwable e) {
      ErrorLogger.logError(e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (Throwable e) {
          ErrorLogger.logError(e);
        }
      }
    }
    return new Certificate[] {};
  }
}
