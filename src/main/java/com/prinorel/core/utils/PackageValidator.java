package com.prinorel.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Base64;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Decides which clients may browse the media service: the app itself, the system (system uid or
 * the platform signature) and Android Auto.
 */
public class PackageValidator {

  private final PackageManager mPackageManager;
  private final String mPlatformSignature;

  public PackageValidator(Context context) {
    mPackageManager = context.getPackageManager();
    // Read once. It is null if the "android" package has no single certificate, and then no caller
    // matches it.
    mPlatformSignature = getSignature("android");
  }

  public boolean isCallerAllowed(Context context, String callingPackage, int callingUid) {
    // The app itself and the system server are always trusted
    if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) {
      return true;
    }

    // The package name must belong to the calling uid, otherwise it could be made up
    String[] packages = mPackageManager.getPackagesForUid(callingUid);
    // The package name must match one of the uid's packages exactly. Apps sharing a uid each
    // appear in this list.
    if (packages == null || !Arrays.asList(packages).contains(callingPackage)) {
      Timber.w("isCallerAllowed: %s does not belong to uid %d", callingPackage, callingUid);
      return false;
    }

    String signature = getSignature(callingPackage);
    // A null signature never matches, even when mPlatformSignature is null too.
    if (signature != null && signature.equals(mPlatformSignature)) {
      return true;
    }

    // Android Auto is accepted by package name alone, once that name is known to belong to the
    // uid.
    boolean allowed = CarHelper.AUTO_APP_PACKAGE_NAME.equals(callingPackage);
    if (!allowed) {
      Timber.w("isCallerAllowed: refused %s", callingPackage);
    }
    return allowed;
  }

  /**
   * The package's single signing certificate in Base64, or null when the package is unknown or
   * has none or several.
   */
  @SuppressWarnings("deprecation")
  private String getSignature(String packageName) {
    try {
      PackageInfo info = mPackageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      // A package with several signers gives null, so it never matches the platform signature.
      if (info.signatures == null || info.signatures.length != 1) {
        return null;
      }
      return Base64.encodeToString(info.signatures[0].toByteArray(), Base64.NO_WRAP);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
