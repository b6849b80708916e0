package com.google.android.gms.cast;

/**
 * Delayed check on the service: if zzce is still false when this runs, the service stops itself.
 */
final class zzw implements Runnable {
   private final CastRemoteDisplayLocalService zzcj;

   zzw(CastRemoteDisplayLocalService service) {
      this.zzcj = service;
   }

   @Override
   public final void run() {
      CastRemoteDisplayLocalService zzcj = this.zzcj;
      boolean started = zzcj.zzce;
      // The builder is sized to the fixed text length; appending the boolean only grows it.
      CastRemoteDisplayLocalService.access$4700(zzcj, (new StringBuilder(59)).append("onCreate after delay. The local service been started: ").append(started).toString());
      if (!this.zzcj.zzce) {
         this.zzcj.zze("The local service has not been been started, stopping it");
         this.zzcj.stopSelf();
      }

   }
}
