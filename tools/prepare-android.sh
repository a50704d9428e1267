#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks the AARs that copy-dependencies put in aar/,
# puts their classes on the class path (classes/) and compiles the resources with Debian's aapt,
# making R for the app and for each library package.
set -e
basedir=$1; framework_res=$2; r_dir=$3
mkdir -p classes "$r_dir"; res=''; pkgs=''
for aar in aar/*/*.aar; do
  d=$(dirname "$aar"); (cd "$d" && unzip -qo "$(basename "$aar")")
  unzip -qo "$d/classes.jar" -x 'META-INF/*' -d classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d classes; done
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" -I "$framework_res" \
  -S "$basedir/src/main/res" $res -A "$basedir/src/main/assets" --extra-packages "${pkgs#:}" \
  -J "$r_dir" -F resources.ap_
