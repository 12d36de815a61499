#!/usr/bin/env bash
# Links src/main/res with every AAR's res/ into one resource APK and writes R.java for the app and each library package.
# Argument: the build folder (default target).
set -euo pipefail
cd "$(dirname "$0")"
t=$(realpath -m "${1:-target}"); mkdir -p $t/generated-sources/r $t/classes
args=(); pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  # aapt reads <item type="id"/>, not the newer <id/> form
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' {} +
  (cd $t/classes && for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && jar xf "$j"; done; true)
done
for d in $t/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.cyroren.tattoo
P
