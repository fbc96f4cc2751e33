#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the aar libraries that
# maven-dependency-plugin copied into target/aars, and makes the resources with Debian's aapt.
#  - classes.jar of each main aar goes into target/classes, of each test aar into target/test-classes;
#  - aapt makes com.calrivik.taxi.R and the R classes of every library with resources
#    (target/gen-r), and packs target/resources.ap_ for Robolectric's binary resource mode;
#  - target/test-classes/com/android/tools/test_config.properties points Robolectric at them.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-x $T/gen-r

packages=""
res_args=""
for kind in main test; do
  out=$T/classes
  [ $kind = test ] && out=$T/test-classes
  for aar in $T/aars/$kind/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    x=$T/aar-x/$name
    if [ ! -f "$x/.done" ]; then
      rm -rf "$x" && mkdir -p "$x"
      unzip -q -o "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$x" 2>/dev/null || true
      [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$out"
      if [ -d "$x/res" ]; then
        # Two forms that aapt 1 refuses: <id name="x"/> and the lStar attribute that this
        # framework does not have.
        find "$x/res" -name '*.xml' -path '*values*' -exec sed -i \
          -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
          -e '/<attr name="android:lStar"\s*\/>/d' {} +
      fi
      touch "$x/.done"
    fi
    if [ -d "$x/res" ] && [ -n "$(ls "$x/res")" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      packages="$packages:$pkg"
      res_args="$res_args -S $x/res"
    fi
  done
done

assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $res_args $assets \
  -I $FRAMEWORK --extra-packages "${packages#:}" -J $T/gen-r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
here=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_assets=$here/src/main/assets
android_resource_apk=$here/$T/resources.ap_
android_custom_package=com.calrivik.taxi
EOF
