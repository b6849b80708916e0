package com.google.android.gms.cast;

import java.util.Iterator;

/**
 * Runnable that applies a disconnect code: zzp runs first, then the state change, callbacks, and
 * zzn in that order.
 */
final class zzaz implements Runnable {
   private final zzaw zzet;
   private final int zzeu;

   @Override
   public final void run() {
      zzaw zzet = this.zzet;
      int zzeu = this.zzeu;
      zzet.zzeo.zzp();
      zzet.zzeo.zzdj = zzax.zzep;
      Iterator iterator = zzet.zzeo.zzec.iterator();

      while(iterator.hasNext()) {
         zzn callback = (zzn)iterator.next();
         callback.zzb(zzeu);
      }

      zzet.zzeo.zzn();
      // Runs last, after callbacks and zzn, passing the zzdg held at this point.
      zzaj.access$6500(zzet.zzeo, zzet.zzeo.zzdg);
   }

   zzaz(zzaw zzet, int zzeu) {
      this.zzet = zzet;
      this.zzeu = zzeu;
   }
}
