#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes), and runs aapt once over the
# app's resources and every AAR's to make R for each package and the resource package Robolectric loads.
set -euo pipefail
base=$1
target=$base/target
rm -rf "$target/aar" "$target/generated-sources/r" "$target/generated-sources/apklib"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/generated-sources/apklib" "$target/test-classes/com/android/tools"
res=() pkgs=()
for aar in $(find "$target/aars" -name '*.aar' | sort); do
  rel=${aar#$target/aars/}
  dir=$target/aar/$(echo "${rel%/*/*}" | tr / .)
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
  # androidx' resources repeat the support library's under other formats; its classes are enough
  case $rel in androidx/*) continue ;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# an apklib holds sources, not classes: its sources join the build (build-helper adds the folder)
for apklib in $(find "$target/aars" -name '*.apklib' | sort); do
  rel=${apklib#$target/aars/}
  dir=$target/aar/$(echo "${rel%/*/*}" | tr / .)
  unzip -q -o "$apklib" -d "$dir"
  cp -r "$dir/src/." "$target/generated-sources/apklib"
  res+=(-S "$dir/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# a stand-in under stubs/java replaces the served class of its name: drop that class (and its
# inner classes) so the compiler writes the stand-in's and nothing loads the served one
for src in $(cd "$base/stubs/java" && find . -name '*.java'); do
  cls=$target/classes/${src%.java}
  rm -f "$cls.class" "$cls"\$*.class
done
extra=$(IFS=:; echo "cn.ixmeren.common:cn.ixmeren.resource:com.ixmeren.ualbum.library:${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.welvavio
PROPS
