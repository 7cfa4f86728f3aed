#!/usr/bin/env bash
# Run by pom.xml in target/: unpacks each AAR that copy-dependencies left in aars/ (its classes go
# on the class path in classes/), then has Debian's aapt compile the app's resources with theirs
# into resources.ap_ and write the R classes of the app and of each library package into r/.
# Usage: aapt.sh <project dir> <framework-res.apk>
set -e
rm -rf aar r
mkdir -p aar r classes
res=()
pkgs=()
for a in aars/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'; fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  if [ -d "$d/res" ]; then
    # aapt1 takes no <id name="x"/> tag in values: write it as an item.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' {} +
    res+=(-S "$d/res")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M "$1/src/main/AndroidManifest.xml" \
  -S "$1/src/main/res" "${res[@]}" -I "$2" -J r -F resources.ap_ > aapt.log 2>&1 || { cat aapt.log; exit 1; }
