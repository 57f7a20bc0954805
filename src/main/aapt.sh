#!/usr/bin/env bash
# Unpacks the AAR libraries, puts their classes beside the app's, and links all resources
# into R.java and a resource apk with Debian's aapt.
set -e
aars=$1; out=$2; classes=$3; testclasses=$4
mkdir -p "$out/generated-sources/r" "$classes" "$testclasses" "$out/aar"
for f in "$out"/test-aars/*.aar; do unzip -q -o -p "$f" classes.jar > "$out/t.jar"; unzip -q -o "$out/t.jar" -d "$testclasses" -x 'META-INF/*' || [ $? = 11 ]; done
args=(); pkgs=()
for f in "$aars"/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]; }
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -d "$d/assets" ] && args+=(-A "$d/assets")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}"):com.yalantis.ucrop
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
