#!/bin/bash
# Packages src/main/res at R.java's ids against android-all ($1); unpacks monitor's AAR ($2).
set -e
mkdir -p target/public/values target/monitor
awk 'BEGIN { print "<resources>" } END { print "</resources>" } /final class/ { t = $5 }
  / = [0-9]+;/ { n = $4; if (t == "style") gsub(/_/, ".", n)
    printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", t, n, $6 }' \
  src/main/java/com/cyvedor/mitosdarima/R.java > target/public/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/public \
  --auto-add-overlay -I "$1" -F target/resources.ap_
cd target/monitor && jar xf "$2" classes.jar
