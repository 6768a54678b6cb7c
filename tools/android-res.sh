#!/usr/bin/env bash
# Maven generate-sources step (after dependency:copy-dependencies put every AAR in target/aars):
#  1. jetify AARs that still use android.support.* (tools/Jetify.java, jetifier-processor)
#  2. unpack each AAR's classes.jar (+ libs/*.jar) into target/classes (so javac, kotlinc and surefire see them)
#  3. aapt: compile app + lib + AAR resources -> target/resources.ap_ and R.java for every package
#  4. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
T=$1; B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  echo "missing tools: run  apt-get install -y aapt android-framework-res unzip" >&2; exit 1; fi
X=$T/aar; R=$T/generated-sources/r; C=$T/test-classes/com/android/tools
rm -rf $X $R; mkdir -p $X/jetified $R $T/classes $C
jet=()
for a in $T/aars/*.aar; do
  case $(basename $a) in core-*|appcompat*|material-*|fragment-*|legacy-*) continue;; esac   # androidx itself
  unzip -p $a classes.jar > $X/c.jar 2>/dev/null || continue
  n=$(unzip -p $X/c.jar 2>/dev/null | grep -ac 'android/support/' || true)   # (no grep -q: SIGPIPE + pipefail)
  [ "$n" != 0 ] && jet+=($a $X/jetified/$(basename $a))
done
[ ${#jet[@]} -gt 0 ] && java -cp "$T/jetifier/*" $B/tools/Jetify.java "${jet[@]}"
res=(-S $B/src/main/res); pk=(com.common.myapplibrary)
for a in $T/aars/*.aar; do
  [ -f $X/jetified/$(basename $a) ] && a=$X/jetified/$(basename $a)
  d=$X/$(basename $a .aar); mkdir -p $d
  unzip -qo $a -d $d
  # aapt2-only syntax -> aapt v1: <id name=x/>; android: attrs re-declared with a format inside styleables; forward @id refs
  find $d/res -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} + 2>/dev/null || true
  find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    res+=(-S $d/res)
    pk+=($(tr '\n' ' ' < $d/AndroidManifest.xml | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'))
  fi
done
aapt package -f -m --auto-add-overlay -M $B/src/main/AndroidManifest.xml "${res[@]}" -I $FW -A $B/src/main/assets \
  -J $R -F $T/resources.ap_ --extra-packages "$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd:)"
cat > $C/test_config.properties <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zennedor.lawyergiantstaff
P
