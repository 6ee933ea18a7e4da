#!/usr/bin/env bash
# Called by the pom in target/: unpacks each AAR that Maven copied to aars/ and test-aars/ (Maven puts no AAR
# on a class path) and puts its classes with the app's, or in test-aar-classes/ for the tests; then Debian's
# aapt writes R for the app and for every library that reads its own R, and packages res/ and assets/ into
# resources.ap_, the file Robolectric reads (named in test-classes/com/android/tools/test_config.properties).
set -eu
base=$1 framework=$2
res=() packages=()
unpack() { # AAR, folder for its classes
    d=aar/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d" "$2" && (cd "$d" && jar xf "../../$1")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$2" && jar xf "../$j" && rm -rf META-INF); fi
    done
}
for f in test-aars/*.aar; do unpack "$f" test-aar-classes; done
for f in aars/*.aar; do
    unpack "$f" classes
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J generated-sources/r --extra-packages "$extra" -F resources.ap_
# Where Robolectric finds them (this build's folder, so that R and the resources match)
mkdir -p test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=org.gartanex.tubemusic\n' \
    "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
