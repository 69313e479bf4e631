#!/bin/bash
# Unpacks the Android archives (AAR) that Maven copied to target/aars, puts their classes in
# target/classes, and has Debian's aapt compile the manifest, src/main/res, the archives' res and
# src/main/assets into R (package com.dalnotec.funlabapp) and the resource apk that Robolectric reads.
# Argument: the application package name (its last segment is the app id).
set -e
cd "$(dirname "$0")/.."
PKG="${1:-com.dalnotec.ak47}"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools

RES_ARGS=(-S src/main/res)
EXTRA=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d $T/classes; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

sed "s/package=\"com.dalnotec.funlabapp\"/package=\"$PKG\"/" src/main/AndroidManifest.xml > $T/AndroidManifest.xml
ASSET_ARGS=()
[ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets)
EXTRA_LIST=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --custom-package com.dalnotec.funlabapp \
  ${EXTRA_LIST:+--extra-packages $EXTRA_LIST} -F $T/funlabapp.ap_

ROOT=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$ROOT/$T/funlabapp.ap_
android_merged_manifest=$ROOT/$T/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.dalnotec.funlabapp
PROPS
