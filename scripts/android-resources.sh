#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by pom.xml in generate-sources):
#  1. every AAR copied by maven-dependency-plugin gets its classes.jar (and libs/*.jar) unpacked
#     into target/classes, so they are on the compile and test class paths;
#  2. Debian's aapt packages src/main/res with every AAR's res/ into R.java (for the app's packages
#     and each library's) and target/resources.ap_;
#  3. Robolectric's test_config.properties points at that manifest and .ap_.
set -euo pipefail
T=$(cd "$1" && pwd)
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.urbanairship.iceberg
# Packages the app's sources import R from.
APP_R_PACKAGES="app app.resources pf"

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK is missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r" "$T/merged"
packages=""
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-res/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$T/classes" >/dev/null 2>&1 || true
        unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$T/classes" >/dev/null 2>&1 || true; fi
    done
    rm -rf "$dir/classes.jar" "$dir/libs"
    # aapt v1 does not take <id name=".."/> in values: write it as an item.
    [ -d "$dir/res" ] && grep -rl '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' || true
    # android:lStar is newer than Debian's framework-res (API 29): drop the attribute.
    [ -d "$dir/res" ] && grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i -E 's# android:lStar="[^"]*"##g; s#<attr name="android:lStar"[^>]*/>##g' || true
    touch "$dir/.done"
  fi
  if [ -s "$dir/R.txt" ] && [ -d "$dir/res" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

# The manifest Robolectric sees also declares the activity that ui-test's createComposeRule() starts.
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>#' \
  "$ROOT/src/main/AndroidManifest.xml" > "$T/merged/AndroidManifest.xml"

res_args=(-S "$ROOT/src/main/res")
for d in "$T"/aar-res/*/res; do [ -d "$d" ] && res_args+=(-S "$d"); done
extra="${packages#:}"
for p in $APP_R_PACKAGES; do extra="$extra:$p"; done

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/merged/AndroidManifest.xml" -I "$FRAMEWORK" "${res_args[@]}" \
  --custom-package "$APP_PACKAGE" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Debian's framework-res (API 29) has no android:lStar, so its attribute was dropped from the AARs'
# resources above; androidx.core still reads ColorStateListItem_android_lStar: put the framework's id
# (android.R.attr.lStar of the SDK the app runs on) back into that styleable, in sorted place.
python3 - "$T/generated-sources/r" <<'PY'
import pathlib, re, sys
LSTAR = 0x01010647
for f in pathlib.Path(sys.argv[1]).rglob('R.java'):
    s = f.read_text()
    m = re.search(r'public static final int\[\] ColorStateListItem\s*=\s*\{([^}]*)\};', s)
    if not m or 'ColorStateListItem_android_lStar' in s:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
    pos = sum(1 for i in ids if i < LSTAR)
    ids.insert(pos, LSTAR)
    s = s.replace(m.group(0), 'public static final int[] ColorStateListItem={' + ', '.join('0x%08x' % i for i in ids) + '};')
    def shift(n):
        i = int(n.group(2))
        return n.group(1) + str(i + 1 if i >= pos else i) + ';'
    s = re.sub(r'(public static final int ColorStateListItem_\w+\s*=\s*)(\d+);', shift, s)
    s = re.sub(r'public static final int ColorStateListItem_lStar\b',
               'public static final int ColorStateListItem_android_lStar = %d;\n        \\g<0>' % pos, s, count=1)
    f.write_text(s)
PY

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$T/merged/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
