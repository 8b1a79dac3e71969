# Links the app's res/ with the support AARs' res/ into R.java and the resource table Robolectric reads.
set -e
T=target; rm -rf $T/aar-x $T/generated-sources/r; mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
S=""; P=""
for f in $T/aar/*.aar; do d=$T/aar-x/$(basename $f .aar); mkdir -p $d; unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  if [ -d $d/res ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${P#:} -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/test-classes/com/android/tools/test_config.properties
