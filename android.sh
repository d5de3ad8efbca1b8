#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of the AARs that pom.xml copied to target/aar
# on the class path (target/classes; Robolectric's androidx.test:monitor in target/test-libs) and makes R.java
# and target/resources.ap_ with Debian's aapt, from src/main/res and the AARs' res, so their ids match.
set -e
cd "$(dirname "$0")/target"
rm -rf x && mkdir -p x classes test-libs generated-sources/r
res=() pkgs=()
for aar in aar/*.aar; do
  d=x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=classes; [[ $d == x/monitor-* ]] && out=test-libs
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  rm -f classes/META-INF/MANIFEST.MF test-libs/META-INF/MANIFEST.MF
  if [ -d "$d/res" ]; then
    # aapt v1 does not read some newer forms of library resources: rewrite them to older ones.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
