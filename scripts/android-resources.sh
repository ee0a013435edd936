#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that Maven copied to target/aar,
# puts its classes.jar on the class path (target/classes) and makes R and the resources apk with Debian's aapt, against
# android-framework-res. Usage: android-resources.sh <target dir>
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=()
packages=com.payu.payuui
for file in "$target"/aar/*.aar; do
  aar="${file%.aar}/"
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$target/classes" && unzip -qo "$jar"); fi
  done
  if [ -d "$aar/res" ]; then res_args+=(-S "$aar/res"); fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -A "$root/src/main/assets" --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
