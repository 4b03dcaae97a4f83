#!/usr/bin/env bash
# Unpacks the Android libraries (aar) that Maven copied to target/aar, puts their classes into
# target/classes, and runs Debian's aapt over the app's and the libraries' resources: it writes R
# for the app's package and every library package, and the resource package Robolectric reads.
set -e
cd "$(dirname "$0")"
S=""; P=""
for a in target/aar/*.aar; do
  d="${a%.aar}"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "${P#:}" -F target/resources.ap_
