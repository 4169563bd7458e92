#!/bin/bash
# Unpacks the AAR dependencies (their classes.jar onto the class path), runs Debian's aapt over
# src/main/res and every AAR's res/ to make R and the resource apk, and tells Robolectric where they are.
set -e
TARGET="$1"; FRAMEWORK="$2"; BASE="$(cd "$(dirname "$0")/.." && pwd)"
APP=com.symetor.fintech.app.productions.hnga
EXTRA=com.symetor.fintech.app.commons.ga.ui:com.symetor.fintech.commons.push:com.symetor.fintech.app.commons.pay:renvevex.ccb.llbt.walletlibrary
RES=(-S "$BASE/src/main/res")
unpack() { # $1 aar folder, $2 classes folder
  for aar in "$TARGET"/aars/$1/*.aar; do
    [ -e "$aar" ] || continue
    dir="$TARGET/aars/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (mkdir -p "$2" && cd "$2" && jar xf "$dir/classes.jar")
    if [ "$1" = main ] && [ -d "$dir/res" ]; then
      RES+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && EXTRA="$EXTRA:$pkg"
    fi
  done
}
unpack main "$TARGET/aar-classes"
unpack test "$TARGET/aar-test-classes"
rm -rf "$TARGET/aar-classes/META-INF" "$TARGET/aar-test-classes/META-INF"
mkdir -p "$TARGET/classes" "$TARGET/test-classes"
cp -r "$TARGET/aar-classes/." "$TARGET/classes/"; cp -r "$TARGET/aar-test-classes/." "$TARGET/test-classes/"
mkdir -p "$TARGET/generated-sources/r" "$BASE/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" \
  -A "$BASE/src/main/assets" -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_"
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP
PROPS
