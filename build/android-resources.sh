#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the compile and
# test class paths, and runs aapt once for R (the app's and each library's) and the resource
# package that Robolectric reads. Argument: the build directory (target/).
set -euo pipefail
out="$1"
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # scope folder, class output folder
  for aar in "$out/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$out/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    if [ "$1" = compile ]; then echo "$dir" >> "$out/aar/compile.list"; fi
  done
}
mkdir -p "$out/aar" && : > "$out/aar/compile.list"
unpack compile "$out/classes"
unpack test "$out/test-classes"

args=()
packages=()
while read -r dir; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && args+=(-A "$dir/assets")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done < "$out/aar/compile.list"

mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${args[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"

# Robolectric finds the app's manifest and resources through this file on the test class path.
config="$out/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=set.felll.ovaries.offemale
PROPS
