#!/bin/bash
# usage: aapt.sh <basedir> <targetdir>
# Compiles app res + every unpacked AAR's res with Debian's aapt (v1) into target/app.ap_,
# generates R.java for the app package + every library package, and writes
# Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
BASE=$1; T=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AARS=$T/aars; RES=$T/aapt-res; GEN=$T/generated-sources/r
rm -rf "$RES" "$GEN"; mkdir -p "$RES" "$GEN"
SARGS=(-S "$BASE/src/main/res"); PKGS=(com.wccr.android)
for d in "$AARS"/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RES/$n"
    SARGS+=(-S "$RES/$n")
    PKGS+=("$pkg")
  fi
done
python3 "$BASE/tools/aapt-fixup.py" "$RES"
rm -f "$T/app.ap_"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
echo "aapt: ${#SARGS[@]} -S args; extra packages: $EXTRA" >&2
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${SARGS[@]}" \
  -A "$BASE/src/main/assets" \
  -J "$GEN" -m \
  --extra-packages "$EXTRA" \
  -F "$T/app.ap_" > "$T/aapt.log" 2>&1 || { cat "$T/aapt.log" >&2; echo "aapt failed" >&2; exit 1; }
python3 "$BASE/tools/r-fixup.py" "$GEN"
CFG=$T/generated-test-resources/robolectric/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.prinorel.core
PROPS
