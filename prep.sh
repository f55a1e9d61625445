#!/bin/bash
# unpacks the AAR dependencies and makes R.java and the resource apk with aapt
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar; mkdir -p target/aar target/classes target/generated-sources/r target/test-classes/com/android/tools
res=(-S src/main/res); pkgs=()
for f in target/aars/*.aar; do
  n=target/aar/$(basename "$f" .aar); mkdir -p "$n"; unzip -q -o "$f" -d "$n"
  [ -f "$n/classes.jar" ] && unzip -q -o "$n/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$n/res" ]; then res+=(-S "$n/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml")"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=lormeren.kjyxgs.cn.inspection
EOT
