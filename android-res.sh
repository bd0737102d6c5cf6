#!/usr/bin/env bash
# Unpacks the AndroidX AARs that maven-dependency-plugin copied to target/aar (their classes into
# target/classes, androidx.test:monitor's into target/test-classes) and compiles the manifest and
# resources with Debian's aapt into target/app.ap_, the package that Robolectric loads.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes test-classes r
res=() pkgs=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  classes=classes; [[ $aar == aar/monitor-* ]] && classes=test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o -m1 'package="[^"]*' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
# Syntax of newer AARs that aapt v1 rejects, rewritten to its older form.
find aar -path '*/res/*' -name '*.xml' -exec sed -i -E \
  -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
  -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
  -e 's/"@id\//"@+id\//g' {} +
rm -rf r/* && aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J r -F app.ap_
# The first commit's R.java holds the app's own ids.
rm r/com/lorladex/R.java
