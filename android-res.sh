#!/bin/sh
# Android resources and AAR classes for a Maven build without Gradle or the Android SDK.
# Run by exec-maven-plugin (phase generate-sources) after maven-dependency-plugin has copied every AAR of
# the build to target/aar. Needs Debian's packages aapt (it brings aapt2), android-framework-res and unzip.
#  1. unpacks each AAR and unzips its classes.jar (and libs/*.jar) into target/classes, since Maven puts
#     no AAR on a class path;
#  2. links src/main/res plus every AAR's res/ with aapt2 into target/app.ap_, writes R.java for the app
#     and, from each AAR's R.txt, for each library package with resources (target/generated-sources/r);
#  3. writes com/android/tools/test_config.properties so that Robolectric loads that .ap_.
set -eu
BASE=$(cd "$(dirname "$0")" && pwd)
T=${1:-$BASE/target}
APP_PKG=com.ixlaren.quickmed
LIB_PKG=com.ixlaren.core  # the library module whose R the other classes use: the same symbols
MANIFEST=$BASE/src/main/AndroidManifest.xml
FW=/usr/share/android-framework-res/framework-res.apk  # API 29; aapt2 cannot read android-all's newer arsc
AAR=$T/aar
GEN=$T/generated-sources/r
ASSETS=$BASE/src/main/assets
[ -d "$ASSETS" ] || { ASSETS=$T/no-assets; mkdir -p "$ASSETS"; }

# nothing changed since the last run?
if [ -f "$T/app.ap_" ] && [ -d "$GEN" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] && \
   [ -z "$(find "$BASE/src/main/res" "$MANIFEST" "$AAR" "$0" -newer "$T/app.ap_" | head -n 1)" ]; then
  exit 0
fi

# 1. AAR classes
for a in "$AAR"/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -q -o "$a" -d "$d"
done
mkdir -p "$T/classes"
for j in "$AAR"/*/classes.jar "$AAR"/*/libs/*.jar; do
  if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
done

# 2. resources. Copy each library's res/ and make it digestible for Debian's aapt2 2.19 (Android 10) and
#    the API 29 framework: expand <macro> (material 1.9), drop -v30+ folders, shim android:lStar (API 31).
RES=$T/aar-res
rm -rf "$RES" "$T/flat" "$GEN"
mkdir -p "$RES" "$T/flat" "$GEN"
for d in "$AAR"/*/; do
  if [ -n "$(find "$d/res" -type f 2>/dev/null | head -n 1)" ]; then cp -r "$d/res" "$RES/$(basename "$d")"; fi
done
find "$RES" -mindepth 2 -maxdepth 2 -type d -regex '.*-v[3-9][0-9]$' -exec rm -rf {} +
sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s~@macro/\1\\([<"]\\)~\2\\1~g|p' \
  "$RES"/*/values/*.xml > "$T/macros.sed"
if [ -s "$T/macros.sed" ]; then
  grep -rl '@macro/' "$RES" | xargs -r sed -i -f "$T/macros.sed"
  grep -rl '<macro ' "$RES" | xargs -r sed -i '/<macro /d'
fi
grep -rl '<attr name="android:lStar"/>' "$RES" |
  xargs -r sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|'

for r in "$RES"/*; do aapt2 compile --dir "$r" -o "$T/flat/$(basename "$r").zip"; done
aapt2 compile --dir "$BASE/src/main/res" -o "$T/app-res.zip"
# shellcheck disable=SC2046
# the API 29 framework lacks android:enableOnBackInvokedCallback (API 33): link a copy without it; Robolectric
# reads the real manifest
sed '/enableOnBackInvokedCallback/d' "$MANIFEST" > "$T/AndroidManifest-link.xml"
aapt2 link -o "$T/app.ap_" -I "$FW" --manifest "$T/AndroidManifest-link.xml" --auto-add-overlay -A "$ASSETS" \
  $(for f in "$T"/flat/*.zip; do printf ' -R %s' "$f"; done) -R "$T/app-res.zip" \
  --java "$GEN" --custom-package "$APP_PKG" --extra-packages "$LIB_PKG" --output-text-symbols "$T/R.txt"

# Library R classes as the Android Gradle plugin makes them: the symbols of the AAR's R.txt with the
# app's final values (aapt2's --extra-packages also works, but puts all ~8000 symbols in each of ~30
# classes: 70 MB of Java, +13 s of javac).
for d in "$AAR"/*/; do
  [ -d "$RES/$(basename "$d")" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/$(echo "$pkg" | tr . /)"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ {
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 0; i < n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$T/R.txt" "$d/R.txt" > "$GEN/$(echo "$pkg" | tr . /)/R.java"
done

# 3. Robolectric: use this .ap_ (binary resources), manifest and assets
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/app.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
EOF
