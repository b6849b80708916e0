package com.google.android.gms.cast;

/**
 * Runnable that hands one zzb value to zzaj through the zzeo field of zzaw.
 */
final class zzbc implements Runnable {
   private final com.google.android.gms.cast.internal.zzb zzev;
   private final zzaw zzet;

   @Override
   public final void run() {
      zzaw zzet = this.zzet;
      com.google.android.gms.cast.internal.zzb zzev = this.zzev;
      zzaj.access$5700(zzet.zzeo, zzev);
   }

   zzbc(zzaw zzet, com.google.android.gms.cast.internal.zzb zzev) {
      this.zzet = zzet;
      this.zzev = zzev;
   }
}
