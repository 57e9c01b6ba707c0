#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path and makes
# R with aapt from this app's resources and theirs; then tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")"
extra=""
overlays=()
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for aar in target/aar/*.aar; do
  dir="target/unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    overlays+=(-S "$dir/res")
    extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${extra#:}" -M src/main/AndroidManifest.xml \
  -S src/main/res "${overlays[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.fc.barca.hd.wallpaper
PROPS
