package com.google.android.gms.cast;

import java.util.Iterator;

/**
 * Runnable that applies a connect result: a zero code marks the connection established and
 * notifies each callback, any other code reports failure.
 */
final class zzay implements Runnable {
   private final zzaw zzet;
   private final int zzeu;

   @Override
   public final void run() {
      zzaw zzet = this.zzet;
      int zzeu = this.zzeu;
      if (zzeu == 0) {
         // State is set before callbacks run, so a callback that reads zzdj already sees the new
         // value.
         zzet.zzeo.zzdj = zzax.zzeq;
         zzaj.access$6100(zzet.zzeo, true);
         zzaj.access$6200(zzet.zzeo, true);
         Iterator iterator = zzet.zzeo.zzec.iterator();

         while(iterator.hasNext()) {
            zzn callback = (zzn)iterator.next();
            callback.onConnected();
         }
      } else {
         // Failure path: state changes first, each callback gets the code, then zzn runs after all
         // of them.
         zzet.zzeo.zzdj = zzax.zzep;
         Iterator iterator = zzet.zzeo.zzec.iterator();

         while(iterator.hasNext()) {
            zzn callback = (zzn)iterator.next();
            callback.zza(zzeu);
         }

         zzet.zzeo.zzn();
      }

   }

   zzay(zzaw zzet, int zzeu) {
      this.zzet = zzet;
      this.zzeu = zzeu;
   }
}
