#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs copied into target/aar, makes R for the app and
# each AAR with one aapt run, puts the AARs' classes into target/classes, and builds the empty
# NativeImageProcessor library that ImageEditor loads (its filters are plain Java in stubs/).
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/native"
res=(-S src/main/res)
pkgs=()
for a in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$a" .aar)"
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    [ -d "$d/res" ] && res+=(-S "$d/res") && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$T/classes" && jar xf "$j")
    done
done
rm -rf "$T/classes/META-INF"
aapt package -f -m --auto-add-overlay "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/app.ap_"
echo > "$T/native/empty.c"
gcc -shared -fPIC -o "$T/native/libNativeImageProcessor.so" "$T/native/empty.c"
