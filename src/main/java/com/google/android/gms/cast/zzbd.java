package com.google.android.gms.cast;

/**
 * Runnable that hands one zzw value to zzaj through the zzeo field of zzaw.
 */
final class zzbd implements Runnable {
   private final com.google.android.gms.cast.internal.zzw zzew;
   private final zzaw zzet;

   @Override
   public final void run() {
      zzaw zzet = this.zzet;
      com.google.android.gms.cast.internal.zzw zzew = this.zzew;
      zzaj.access$5800(zzet.zzeo, zzew);
   }

   zzbd(zzaw zzet, com.google.android.gms.cast.internal.zzw zzew) {
      this.zzet = zzet;
      this.zzew = zzew;
   }
}
