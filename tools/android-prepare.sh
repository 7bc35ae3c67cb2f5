#!/usr/bin/env bash
# Unzips the AARs that Maven copied into $1/aar (classes for javac and the tests, res/ for aapt),
# then has Debian's aapt make the R classes and the resource package that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
cd "$target/aar"
unzip -q -o -d monitor monitor.aar classes.jar && mv monitor/classes.jar monitor-classes.jar
res_args=() packages=()
for aar in *.aar; do
  [ "$aar" = monitor.aar ] && continue
  case "${aar%%-*}" in *.*) ;; *) continue ;; esac  # only the group-prefixed copies
  name=${aar%.aar}
  rm -rf "x-$name" && mkdir "x-$name"
  unzip -q -o "$aar" classes.jar 'res/*' AndroidManifest.xml -d "x-$name" 2>/dev/null || true
  [ -f "x-$name/classes.jar" ] && unzip -q -o "x-$name/classes.jar" -x 'META-INF/*' -d "$target/classes" || true
  [ -d "x-$name/res" ] && res_args+=(-S "$target/aar/x-$name/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "x-$name/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/park.ap_"
